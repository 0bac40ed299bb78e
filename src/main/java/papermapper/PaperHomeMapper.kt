package papermapper

import android.content.Context
import androidx.core.text.HtmlCompat
import com.solvilix.biz.exam.plan.common.api.model.PaperSets
import com.solvilix.biz.exam.plan.paper.home.components.paperhome.VModelPaperHome
import examplan.R

/**
 * One block per level: its label, the count of its papers (the number in the theme green) and its
 * guide video.
 */
fun toUI(paperSets: PaperSets, context: Context): List<VModelPaperHome> =
    paperSets.objects.map {
        val green = String.format("#%06X", 0xFFFFFF and context.getColor(R.color.biz_exam_plan_color_21ba9b))
        VModelPaperHome(
            levelLabel = it.title,
            paperSetsId = it.id,
            level = it.level,
            paperNumLabel = HtmlCompat.fromHtml(
                "共 <font color='$green'>${it.paperNum}</font> 套真题", HtmlCompat.FROM_HTML_MODE_LEGACY
            ),
            videoGuideLabel = it.videoGuide,
            videoUrls = it.videoUrls,
            coverUrls = it.coverUrls,
            videoTitle = it.videoTitle,
            videoIntro = it.videoIntro,
            videoIntroTitle = it.videoIntroTitle
        )
    }
