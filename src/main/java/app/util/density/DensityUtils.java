package app.util.density;

import android.content.Context;

public class DensityUtils {

    /**
     * 将px值转换为dp值
     *
     * @param context
     * @param pxValue  单位 px
     * @return 单位 dp
     */
    public static int pxToDp(Context context,int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest dp, so 45px at density 2 gives 23dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
