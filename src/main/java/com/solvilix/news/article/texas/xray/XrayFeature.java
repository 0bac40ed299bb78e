/*
 * Wraps XrayStruct, a kept data type that holds one sentence's Xray data, with its highlight
 * ranges grouped by key.
 */
package com.solvilix.news.article.texas.xray;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class XrayFeature {
    @Keep
    public static class XrayStruct {
        //文章 id
        public String articleId;
        //文章的句子 id
        public String sentenceId;

        //骨架id
        public String id;
        //骨架
        public String skeletonCn;
        public String logicPurpose;
        @Nullable
        public String translation;

        //高亮区间, 每项为 {起始位置, 结束位置}
        public Map<String, List<int[]>> highlights;

        /**
         * Returns true if any pair in any list fully contains the given span; for example, {10,
         * 20} contains 12..18 but not 8..15. Entries whose length is not 2 are skipped, and
         * highlights must be non-null.
         */
        public boolean isXrayEnable(int absPosStart, int absPosEnd) {
            Iterator<Map.Entry<String, List<int[]>>> iterator = highlights.entrySet().iterator();
            while (iterator.hasNext()) {
                for (int[] arr : iterator.next().getValue()) {
                    if (arr.length == 2) {
                        int min = arr[0];
                        int max = arr[1];
                        if (absPosStart >= min && absPosEnd <= max) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }
}
