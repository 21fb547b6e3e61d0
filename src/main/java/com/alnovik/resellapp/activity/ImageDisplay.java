/*
 * Shows, in a three-column grid, every media-store image whose path contains the folder path
 * passed in the intent. The images appear in the reverse of the provider's row order. onCreate
 * runs the query on the calling thread and hands the list to PicAdapter. PicAdapter reports a
 * tapped image through onLoaded, whose int argument is used as an index into the list it passes.
 * onLoaded then sends that image's path to SearchByImageActivity and closes this screen.
 */
package com.alnovik.resellapp.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.JsonUtils;
import unnamed.OnResponseListener;
import unnamed.ItemViewHolder;
import unnamed.OrderItemData;
import unnamed.PicAdapter;
import unnamed.SpacingDecoration;

public class ImageDisplay extends AppCompatActivity implements OnResponseListener {

    public RecyclerView recyclerView;
    public ProgressBar loader;
    public String folderPath;
    public String tag = "ImageDisplay";
    public ArrayList<OrderItemData> images = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);

        ImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Set by GalleryActivity.onError. It ends with a slash and is used below as a LIKE
        // pattern.
        folderPath = getIntent().getStringExtra("folderPath");   //folder store
        recyclerView = findViewById(R.id.recycler);
        SpacingDecoration itemDecoration = new SpacingDecoration(ImageDisplay.this);
        recyclerView.addItemDecoration(itemDecoration);
        loader = findViewById(R.id.loader);

        String absolutePathOfImage;
        // The field starts as an empty list, so this query runs on every creation of the activity.
        if (images.isEmpty()) {
            loader.setVisibility(View.VISIBLE);
            String searchPath = folderPath;
            images = new ArrayList<>();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE};
            // The % on both sides matches the folder path anywhere in DATA, so images in
            // subfolders are included as well. For example, "/sdcard/DCIM/" also matches
            // "/sdcard/DCIM/Camera/x.jpg". Any % or _ inside the path acts as a wildcard too.
            Cursor cursor = getContentResolver().query(uri, projection, MediaStore.Images.Media.DATA + " like ? ", new String[]{JsonUtils.concat("%", searchPath, "%")}, null);
            try {
                cursor.moveToFirst();
                do {
                    OrderItemData o = new OrderItemData();
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    absolutePathOfImage = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                    o.path = absolutePathOfImage;
                    images.add(o);
                } while (cursor.moveToNext());
                cursor.close();
                // Reverse the order returned by the query
                ArrayList<OrderItemData> folds = new ArrayList<>();
                // Walks the list from the end, so rows [a, b, c] become [c, b, a].
                for (int i = images.size() - 1; i > -1; i--) {
                    folds.add(images.get(i));
                }
                images = folds;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The adapter is given this activity as its listener, so taps arrive in onLoaded.
            PicAdapter picAdapter = new PicAdapter(images, this, this);
            recyclerView.setAdapter(picAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            loader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaded(ItemViewHolder holder, int type, ArrayList<OrderItemData> images) {
        // type is the tapped position within images.
        Uri fileUri = Uri.fromFile(new File(images.get(type).path));
        Intent intent = new Intent(ImageDisplay.this, SearchByImageActivity.class);
        // Passes the raw filesystem path under "fileUri", matching what GalleryActivity sends
        // after a camera capture.
        intent.putExtra("fileUri", images.get(type).path);
        startActivity(intent);
        // Finishing means Back from the search screen does not return to this grid.
        finish();
        String path = fileUri.toString();
    }

    @Override
    public void onError(String currentPath, String folderName) {

    }
}
