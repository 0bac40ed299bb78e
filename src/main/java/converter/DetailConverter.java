package converter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wrapper.Wrapper;
import wrapper.WrapperFactory;

/**
 * Splits the detail text of a special word into rows: each image (a markdown image or a bare image
 * URL on its own line) becomes an image row, every other non-blank line a text row.
 */
public final class DetailConverter {
    private static final Pattern MARKDOWN_IMAGE = Pattern.compile("^!\\[[^\\]]*\\]\\((\\S+?)\\)$");
    private static final Pattern IMAGE_URL = Pattern.compile("^https?://\\S+\\.(png|jpe?g|gif|webp)(\\?\\S*)?$",
            Pattern.CASE_INSENSITIVE);

    private DetailConverter() {
    }

    public static List<Wrapper> convert(String detail) {
        List<Wrapper> items = new ArrayList<>();
        if (TextUtils.isEmpty(detail)) {
            return items;
        }
        for (String line : detail.split("\\r?\\n")) {
            String text = line.trim();
            if (text.isEmpty()) {
                continue;
            }
            Matcher image = MARKDOWN_IMAGE.matcher(text);
            if (image.matches()) {
                items.add(WrapperFactory.createFirst(image.group(1)));
            } else if (IMAGE_URL.matcher(text).matches()) {
                items.add(WrapperFactory.createFirst(text));
            } else {
                items.add(WrapperFactory.createSecond(text));
            }
        }
        return items;
    }
}
