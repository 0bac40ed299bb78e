package viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the words picker. The layout manager hands each row its scale and alpha by its
 * distance from the picker's center.
 */
public class WordsPickerItemViewHolder extends RecyclerView.ViewHolder {

    public WordsPickerItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setProgress(float scale, float alpha) {
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
        itemView.setAlpha(alpha);
    }
}
