package com.solvilix.biz.conch.common

/**
 * 按课程 ID 查找课程文章链接
 */
object CourseArticleLinks {
    /**
     * 课程 ID 到文章链接列表的映射，列表索引 0 对应 courseIndex 1
     */
    private val articleUrls: Map<String, List<String>> = mapOf(
        "qgpic" to listOf(
            "https://mp.weixin.qq.com/s/et4Gds23Z65XuuJTzNT-rg",
            "https://mp.weixin.qq.com/s/4G_CZgPMw7sdaAoNmYVwHA",
            "https://mp.weixin.qq.com/s/XYpa7KKjSQ1Irbk3tKEAYA",
            "https://mp.weixin.qq.com/s/1IggQS5fQEVLPXlCyPZUtA",
            "https://mp.weixin.qq.com/s/48LYO_xJ46YSSd20SkYnFw",
            "https://mp.weixin.qq.com/s/pyIL6nZju1mOo7-bU8jT1w",
            "https://mp.weixin.qq.com/s/tZrgCAP6NPq7w5E8mWj2tw",
            "https://mp.weixin.qq.com/s/i04RgIPTaixIf4ex7TQcfQ",
            "https://mp.weixin.qq.com/s/_ftZnL1FK6Ca8eWnsTIVqg",
            "https://mp.weixin.qq.com/s/EF56vMnoZRbv4thutc92Bg",
            "https://mp.weixin.qq.com/s/FdEA0FrZFCePDCMy1-65Fw",
            "https://mp.weixin.qq.com/s/H7c_yAAQQ7Do4G7wFEGc5g",
            "https://mp.weixin.qq.com/s/c2NN10lcoor9MJoraynoGg",
            "https://mp.weixin.qq.com/s/5IJiuSlyAuY4QZcqhXYufg",
            "https://mp.weixin.qq.com/s/lsWy6FujKxUXIEtlb8UxTA",
            "https://mp.weixin.qq.com/s/R40msWCMmUPoGwGA3VgEBw",
            "https://mp.weixin.qq.com/s/6ls0XjqTYal-BecI8sTmLA",
            "https://mp.weixin.qq.com/s/LThz0fvNdRAXiwdZNAYRLQ",
            "https://mp.weixin.qq.com/s/o0QgDbz1qodKEYMioIkA2A",
            "https://mp.weixin.qq.com/s/PxjlsBV9_ENtmm1nY8U0NQ",
            "https://mp.weixin.qq.com/s/IS1aHGr0K9JoR8Vk8NBOVQ",
            "https://mp.weixin.qq.com/s/wAdZpYN427HpPbyrhRWsQA",
            "https://mp.weixin.qq.com/s/ooP71smiv4KWolKdHhXbig",
            "https://mp.weixin.qq.com/s/qoEkdBULuATrlcsPU8HBWQ",
            "https://mp.weixin.qq.com/s/ZrZB0olVZJCPIyJZHsaCBg",
            "https://mp.weixin.qq.com/s/VBqPmcubU9ekJElCle7sGQ",
            "https://mp.weixin.qq.com/s/lmdrh_E16Xk1leIn59s7Ww",
            "https://mp.weixin.qq.com/s/K0FbsVax3tRL1m0LPGmAHg",
            "https://mp.weixin.qq.com/s/WXRSXy93eVEblNXXnF12qQ",
            "https://mp.weixin.qq.com/s/rl_R_Ope2ra-ikd83d8z4g",
            "https://mp.weixin.qq.com/s/nQzGtuHbhF_TY859JvrBDQ",
            "https://mp.weixin.qq.com/s/bviBbvZwD9BQRSQMFZntPw",
            "https://mp.weixin.qq.com/s/buvF_caiBRl8MQntMu7zjA",
            "https://mp.weixin.qq.com/s/ZlVEBehcFwsbZ5v9Y9Vwzw",
            "https://mp.weixin.qq.com/s/YFvlbx5OtAXtzjsOJuRSXw",
            "https://mp.weixin.qq.com/s/Ld1BKBw2uumbYGI4b0Z7SA",
            "https://mp.weixin.qq.com/s/BKqAB6-kzuNjhihV1L0OJQ",
            "https://mp.weixin.qq.com/s/YUacyejldGV53i5wVp_iCQ",
            "https://mp.weixin.qq.com/s/lP4jbzBSR9s9YLdQWBVa_Q",
            "https://mp.weixin.qq.com/s/FA3r49qAyhKkGRGOmzsaJQ",
            "https://mp.weixin.qq.com/s/sJ0dLrW43iPmtaatFrwdTQ",
            "https://mp.weixin.qq.com/s/WufKZDI0kFqZZHRVvb1GHg",
            "https://mp.weixin.qq.com/s/cBdJSGYf9ggHHWyt_lCZwQ",
            "https://mp.weixin.qq.com/s/2J0yMBzGi4_oS0iIBQvx9w",
            "https://mp.weixin.qq.com/s/q0SOVcUfJSR9zr54T-MNUA",
            "https://mp.weixin.qq.com/s/_VPzfh5BiX1Ei2PkO_5Xbg",
            "https://mp.weixin.qq.com/s/_je-EjBxY0-eVDCSBE6wCQ",
            "https://mp.weixin.qq.com/s/RQA9YiIkR4Q-dQiukPXtyQ",
            "https://mp.weixin.qq.com/s/E8WUJkPCX8za8nvhVbLywg",
            "https://mp.weixin.qq.com/s/Bxm3iF2jO1bly77IAYwhhw",
        ),
        "ftgrq" to listOf(
            "https://mp.weixin.qq.com/s/l2xxtQMTA0lPaAHyoHyPDA",
            "https://mp.weixin.qq.com/s/BFagEwMos9Se0ubvtLAj3Q",
            "https://mp.weixin.qq.com/s/0WQoszjOCRZk-LLl5yGEpw",
            "https://mp.weixin.qq.com/s/wXja6MqxokKwMycC31EEkg",
            "https://mp.weixin.qq.com/s/A6rM1D_chQny2RWp7dTmOg",
            "https://mp.weixin.qq.com/s/uk4pKb0Lp150sUHEO6pSIg",
            "https://mp.weixin.qq.com/s/ZgSTWTKFbycmuksYXeLRSQ",
            "https://mp.weixin.qq.com/s/9pwh_LVf5DfHs7cCz2igsQ",
            "https://mp.weixin.qq.com/s/DF2ELVrSHixI_Gyudsc_XQ",
            "https://mp.weixin.qq.com/s/NnFjSEMjZan0QlYxtlaU2A",
            "https://mp.weixin.qq.com/s/Hm1YOHHVl9tMudOw_U3_dA",
            "https://mp.weixin.qq.com/s/OKBj_lWH2bbOLEeTZMjh3A",
            "https://mp.weixin.qq.com/s/iblz8uoGnh-AA5WE2mm-jA",
            "https://mp.weixin.qq.com/s/dULG8T51OF2db3aWNNU4zA",
            "https://mp.weixin.qq.com/s/LKfbFNe1PH2oXLyt6RZx3Q",
            "https://mp.weixin.qq.com/s/SaCAVmkZJyItNJi35uV_hw",
            "https://mp.weixin.qq.com/s/Udh6ZfWuCaCo16MyHewm9w",
            "https://mp.weixin.qq.com/s/xh4M3_4voOOYoPryTxEVXA",
            "https://mp.weixin.qq.com/s/B8M5v9CFOBx8P_DExf551Q",
            "https://mp.weixin.qq.com/s/1MbooQbA_hUnKdFZjJq9Ww",
            "https://mp.weixin.qq.com/s/YIgsT2qWuJ10qHvv8UKnTg",
            "https://mp.weixin.qq.com/s/OTPXpQBc-zHnuQKwXWAtIA",
            "https://mp.weixin.qq.com/s/zUn7URD9OBo_MixjsySjOg",
            "https://mp.weixin.qq.com/s/BKFmkvdqvUHMXmZPfLOQdw",
            "https://mp.weixin.qq.com/s/Bq0ZcPaQiStTQaXaOu24WQ",
            "https://mp.weixin.qq.com/s/i8t9-XGkMUkq6V3u72Wztw",
            "https://mp.weixin.qq.com/s/W7gf3D6RBqjt6FcOlpYiaQ",
            "https://mp.weixin.qq.com/s/GzLuSdxFBaIiKPdIAUoPwQ",
            "https://mp.weixin.qq.com/s/6tBTY8SbffwzC5Tu2dHCQg",
            "https://mp.weixin.qq.com/s/BWltq0sW6p7yfLLoCVZ9RA",
            "https://mp.weixin.qq.com/s/jw9oolbzTOEUe3EY9Kw7JA",
            "https://mp.weixin.qq.com/s/skzo0pyD9ym74lAWM4omxg",
            "https://mp.weixin.qq.com/s/pefD_7sKpB5aQAiU7Nj_UA",
            "https://mp.weixin.qq.com/s/X9mYkwiyx9t2KHb9XgzHag",
            "https://mp.weixin.qq.com/s/m5ttjLn1cB4r7lzMF_rxHA",
            "https://mp.weixin.qq.com/s/xxp8Gv2ibsLbmQ2qTDWfnw",
            "https://mp.weixin.qq.com/s/1-i6Xw5-v_VD2HrjPmRr9A",
            "https://mp.weixin.qq.com/s/ciCGhj3Ge6-ZgVNZyYuzzQ",
            "https://mp.weixin.qq.com/s/COCbhYf0y7OdZRY4r8anvw",
            "https://mp.weixin.qq.com/s/EAu9zGnzL7Df_e8eUdYzIw",
            "https://mp.weixin.qq.com/s/rT2A5hiZbIcnxy9PGHYsBQ",
            "https://mp.weixin.qq.com/s/wkSc0M0trkr2Ms9Bfz7P5g",
            "https://mp.weixin.qq.com/s/jEFMYr7U5rsYIBSfnr2ueQ",
            "https://mp.weixin.qq.com/s/V3ULVCseUaOVIHvxZzY5NQ",
            "https://mp.weixin.qq.com/s/MRApQalYhWx6y9dppCmp7A",
            "https://mp.weixin.qq.com/s/ctkN-trEwoiDiSLtJpnZNQ",
            "https://mp.weixin.qq.com/s/MGTFJSeAPZsRlEtgXf7EpA",
            "https://mp.weixin.qq.com/s/Lj-yLkipM9JmrZv8pO6nkg",
        ),
    )

    /**
     * 根据课程 ID 获取文章链接
     * @param courseId 课程 ID
     * @param courseIndex 课程序号 (1-based)
     * @return 文章链接，找不到返回 null
     */
    fun getArticleUrl(courseId: String, courseIndex: Int): String? {
        // courseIndex 是 1-based，需要转换为 0-based 索引
        return articleUrls[courseId]?.getOrNull(courseIndex - 1)
    }
}
