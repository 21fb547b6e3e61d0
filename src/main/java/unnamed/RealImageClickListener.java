package unnamed;

import android.content.Intent;
import android.view.View;

import com.alnovik.resellapp.activity.ImageSwipeActivity;
import com.alnovik.resellapp.activity.RealImagesActivity;

/**
 * Tap on a real image of a catalog: opens it full screen among the others; the last cell, which
 * shows how many there are, opens the grid of all of them.
 */
public class RealImageClickListener implements View.OnClickListener {

    public final RealImageAdapter adapter;
    public final int position;

    public RealImageClickListener(RealImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (position == 7) {
            intent = new Intent(adapter.context, RealImagesActivity.class);
        } else {
            intent = new Intent(adapter.context, ImageSwipeActivity.class);
            intent.putExtra("position", position);
        }
        intent.putExtra("data", adapter.realProductReviews);
        adapter.context.startActivity(intent);
    }
}
