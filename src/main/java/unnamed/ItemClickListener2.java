package unnamed;

import android.content.Intent;
import android.view.View;

import com.alnovik.resellapp.activity.ImageSwipeActivity;

/**
 * Tap on one of all the real images: opens it full screen among the others.
 */
public class ItemClickListener2 implements View.OnClickListener {

    public final RealImageAdapter2 adapter;
    public final int position;

    public ItemClickListener2(RealImageAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ImageSwipeActivity.class);
        intent.putExtra("data", adapter.realImages);
        intent.putExtra("position", position);
        adapter.context.startActivity(intent);
    }
}
