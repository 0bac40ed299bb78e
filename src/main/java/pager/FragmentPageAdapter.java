package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * ViewPager2 adapter whose pages are fragments of the given activity; a subclass says how many
 * pages there are and makes the fragment of each.
 */
public abstract class FragmentPageAdapter extends FragmentStateAdapter {

    public FragmentPageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }
}
