package app.texas.render;

import androidx.annotation.RestrictTo;

/**
 * 空的标记类
 *
 * */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TextRenderMarker {
}
