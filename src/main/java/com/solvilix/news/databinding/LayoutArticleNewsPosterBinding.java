/*
 * Binds the article news poster layout, whose root is a ScrollView, to typed fields for three
 * images, four text views, a date row and its day and month labels. inflate creates the tree from
 * layout_article_news_poster and passes the root to bind. bind checks nine children by id in a
 * fixed order and then constructs the binding. The root is exposed twice, through getRoot() and
 * through idLayoutNewsDetailPoster, which refer to the same object. Any missing child aborts
 * binding with a NullPointerException naming the first absent id.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutArticleNewsPosterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView idIvAvatar;

  @NonNull
  public final ImageView idIvBanner;

  @NonNull
  public final ImageView idIvQr;

  /**
   * Not a separate child: bind assigns the root ScrollView itself here, so this is the same object
   * getRoot() returns.
   */
  @NonNull
  public final ScrollView idLayoutNewsDetailPoster;

  @NonNull
  public final TextView idTvNickname;

  @NonNull
  public final TextView idTvTitleCn;

  @NonNull
  public final TextView idTvTitleEn;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvMonth;

  private LayoutArticleNewsPosterBinding(@NonNull ScrollView rootView,
      @NonNull ImageView idIvAvatar, @NonNull ImageView idIvBanner, @NonNull ImageView idIvQr,
      @NonNull ScrollView idLayoutNewsDetailPoster, @NonNull TextView idTvNickname,
      @NonNull TextView idTvTitleCn, @NonNull TextView idTvTitleEn, @NonNull LinearLayout llDate,
      @NonNull TextView tvDay, @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.idIvAvatar = idIvAvatar;
    this.idIvBanner = idIvBanner;
    this.idIvQr = idIvQr;
    this.idLayoutNewsDetailPoster = idLayoutNewsDetailPoster;
    this.idTvNickname = idTvNickname;
    this.idTvTitleCn = idTvTitleCn;
    this.idTvTitleEn = idTvTitleEn;
    this.llDate = llDate;
    this.tvDay = tvDay;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArticleNewsPosterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no LayoutParams from a parent and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArticleNewsPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_article_news_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArticleNewsPosterBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // Nine lookups run in field order, and the first null breaks out of this block past the
    // return, so the throw below sees id set to that view. If the avatar and the QR image were
    // both missing, only id_iv_avatar would be named.
    missingId: {
      id = R.id.id_iv_avatar;
      ImageView idIvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (idIvAvatar == null) {
        break missingId;
      }

      id = R.id.id_iv_banner;
      ImageView idIvBanner = ViewBindings.findChildViewById(rootView, id);
      if (idIvBanner == null) {
        break missingId;
      }

      id = R.id.id_iv_qr;
      ImageView idIvQr = ViewBindings.findChildViewById(rootView, id);
      if (idIvQr == null) {
        break missingId;
      }

      // No lookup or id change happens here; the root itself is cast and used as this field, and a
      // root that is not a ScrollView fails with ClassCastException.
      ScrollView idLayoutNewsDetailPoster = (ScrollView) rootView;

      id = R.id.id_tv_nickname;
      TextView idTvNickname = ViewBindings.findChildViewById(rootView, id);
      if (idTvNickname == null) {
        break missingId;
      }

      id = R.id.id_tv_title_cn;
      TextView idTvTitleCn = ViewBindings.findChildViewById(rootView, id);
      if (idTvTitleCn == null) {
        break missingId;
      }

      id = R.id.id_tv_title_en;
      TextView idTvTitleEn = ViewBindings.findChildViewById(rootView, id);
      if (idTvTitleEn == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so both ScrollView fields hold the same
      // reference.
      return new LayoutArticleNewsPosterBinding((ScrollView) rootView, idIvAvatar, idIvBanner,
          idIvQr, idLayoutNewsDetailPoster, idTvNickname, idTvTitleCn, idTvTitleEn, llDate, tvDay,
          tvMonth);
    }
    // Reached only by a break; getResourceName formats the id as package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
