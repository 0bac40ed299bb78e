/*
 * Gives sharing code fixed names for the share channel dialog's drawables by mirroring each R
 * drawable id under the same name.
 */
package sharingres;

import com.solvilix.news.R;

/**
 * Channel icons of the share channel dialog; the _gray ones stand for a channel that can't be used.
 */
public final class SharingDrawables {
    /**
     * Copy url has no gray pair here, unlike the four channel icons below it.
     */
    public static final int biz_sharing_icon_solvilix_share_dialog_copy_url = R.drawable.biz_sharing_icon_solvilix_share_dialog_copy_url;
    public static final int biz_sharing_icon_solvilix_share_dialog_qzone = R.drawable.biz_sharing_icon_solvilix_share_dialog_qzone;
    /**
     * Qzone, WeChat friends, WeChat moments and Weibo each come as a normal and a _gray id; pick
     * the _gray one for a channel that cannot be used.
     */
    public static final int biz_sharing_icon_solvilix_share_dialog_qzone_gray = R.drawable.biz_sharing_icon_solvilix_share_dialog_qzone_gray;
    public static final int biz_sharing_icon_solvilix_share_dialog_wechat_friends = R.drawable.biz_sharing_icon_solvilix_share_dialog_wechat_friends;
    public static final int biz_sharing_icon_solvilix_share_dialog_wechat_friends_gray = R.drawable.biz_sharing_icon_solvilix_share_dialog_wechat_friends_gray;
    public static final int biz_sharing_icon_solvilix_share_dialog_wechat_moments = R.drawable.biz_sharing_icon_solvilix_share_dialog_wechat_moments;
    public static final int biz_sharing_icon_solvilix_share_dialog_wechat_moments_gray = R.drawable.biz_sharing_icon_solvilix_share_dialog_wechat_moments_gray;
    public static final int biz_sharing_icon_solvilix_share_dialog_weibo = R.drawable.biz_sharing_icon_solvilix_share_dialog_weibo;
    public static final int biz_sharing_icon_solvilix_share_dialog_weibo_gray = R.drawable.biz_sharing_icon_solvilix_share_dialog_weibo_gray;

    /**
     * Holds only constants, so it is never instantiated.
     */
    private SharingDrawables() {
    }
}
