/*
 * Gives every RecyclerView item the same margin on all four sides, read once in pixels from the
 * item_margin dimension.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public int margin;

    public SpacingDecoration(Context context) {
        margin = context.getResources().getDimensionPixelSize(R.dimen.item_margin); // define item_margin in dimens.xml
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add the margin, so the gap between them is double: 8px gives
        // 16px.
        outRect.set(margin, margin, margin, margin);
    }
}
