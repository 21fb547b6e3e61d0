/*
 * Lists the device's image folders from the media store in a three-column grid and opens either a
 * folder's images or the camera. onCreate reads every external image row, cuts each image path
 * back to the folder that holds it, and merges rows with the same folder path into one LabelEntry.
 * That entry counts its images and keeps the last image path seen. FolderAdapter shows the entries
 * and reports a tapped folder through onError, which starts ImageDisplay. The camera button writes
 * into a fixed file under DCIM. imageFile survives recreation through onSaveInstanceState so that
 * onActivityResult can hand the captured file to SearchByImageActivity.
 */
package com.alnovik.resellapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.FolderAdapter;
import unnamed.JsonUtils;
import unnamed.LabelEntry;
import unnamed.OnResponseListener;
import unnamed.ItemViewHolder;
import unnamed.OrderItemData;
import unnamed.SpacingDecoration;

public class GalleryActivity extends AppCompatActivity implements OnResponseListener {

    public RecyclerView recyclerView;
    public TextView empty;
    public ImageView camera;
    public String folderPath = "";
    public String tag = "GallerActivity";
    ArrayList<OrderItemData> images = new ArrayList<>();
    public File imageFile = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be destroyed while the camera app is in front, so the saved path is
        // restored here for onActivityResult to use.
        if (savedInstanceState != null && savedInstanceState.getString("imageFilePath") != null)
            imageFile = new File(savedInstanceState.getString("imageFilePath"));
        setContentView(R.layout.activity_gallery);

        // The permission request does not block, and the folder query below runs at once either
        // way.
        if (ContextCompat.checkSelfPermission(GalleryActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(GalleryActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
        ImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        empty = findViewById(R.id.empty);
       camera = findViewById(R.id.img_Camera);
        recyclerView = findViewById(R.id.folderRecycler);
        SpacingDecoration itemDecoration = new SpacingDecoration(GalleryActivity.this);
        recyclerView.addItemDecoration(itemDecoration);




        //Folder: group the images by the folder they are in
        ArrayList<LabelEntry> listOfAllImages = new ArrayList<>();
        // Holds the folder paths already turned into entries, so each folder gets exactly one
        // LabelEntry.
        ArrayList<String> contains = new ArrayList<>();
        String absolutePathOfImage;
        LabelEntry labelEntry;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID};

        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        try {
            if (cursor != null) {
                cursor.moveToFirst();
            }
            do {
                labelEntry = new LabelEntry();
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                String folder = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                absolutePathOfImage = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                // Cuts the image path just after the last occurrence of the folder name, so a name
                // that also appears higher in the path still resolves to the innermost folder. For
                // example, "/storage/emulated/0/DCIM/Camera/a.jpg" with folder "Camera" gives
                // "/storage/emulated/0/DCIM/Camera/".
                String folderpaths = absolutePathOfImage.substring(0, absolutePathOfImage.lastIndexOf(folder + "/")) + folder + "/";
                // The first image of a folder creates its entry. Later images only bump index and
                // overwrite label, so label ends as that folder's last image in cursor order.
                if (!contains.contains(folderpaths)) {
                    contains.add(folderpaths);
                    labelEntry.name = folderpaths;
                    labelEntry.value = folder;
                    labelEntry.label = absolutePathOfImage;
                    labelEntry.index++;
                    listOfAllImages.add(labelEntry);
                } else {
                    // Because contains rules out duplicates, only one entry's name can match here.
                    for (int i = 0; i < listOfAllImages.size(); i++) {
                        if (listOfAllImages.get(i).name.equals(folderpaths)) {
                            listOfAllImages.get(i).label = absolutePathOfImage;
                            listOfAllImages.get(i).index++;
                        }
                    }
                }
            } while (cursor.moveToNext());
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        for (int i = 0; i < listOfAllImages.size(); i++) {
            String name, path;
            int size;
            name = listOfAllImages.get(i).value;
            path = listOfAllImages.get(i).name;
            size = listOfAllImages.get(i).index;
        }

        // The adapter is attached only when at least one folder was found; otherwise only the
        // empty view shows.
        if (listOfAllImages.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
        } else {
            // This activity is passed as the listener, so a folder tap arrives in onError.
            FolderAdapter folderAdapter = new FolderAdapter(listOfAllImages, this, this);
            recyclerView.setAdapter(folderAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        }
        // setStatusBarColor only takes effect when the translucent-status flag is cleared and the
        // window draws system bar backgrounds.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Every capture reuses this one name, so a leftover file is deleted first and each
                // photo replaces the previous one.
                String imageFileName = "CameraContentDemo.jpeg";
                File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                storageDir.mkdirs();
                imageFile = new File(storageDir, imageFileName);
                if (imageFile.exists())
                    imageFile.delete();
                // The camera app gets a content URI from FileProvider rather than a file path. The
                // authority string must match a provider declared for this app.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(GalleryActivity.this, "com.alnovik.resellapp.provider", imageFile));
               // Request code 100 is the one onActivityResult checks.
               startActivityForResult(cameraIntent, 100);
            }
        });
    }
    @Override
    public void onLoaded(ItemViewHolder holder, int type, ArrayList<OrderItemData> items) {

    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(GalleryActivity.this, SearchProductListActivity.class));
        finish();
    }

    //Folder
    @Override
    public void onError(String currentPath, String folderName) {
        Intent intent = new Intent(this, ImageDisplay.class);
        intent.putExtra("folderPath", currentPath);
        intent.putExtra("folderName", folderName);
        startActivity(intent);
    }
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful capture from the request started by the camera button.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            String path = "";
            path = JsonUtils.newStringBuilder(path).append(Uri.fromFile(imageFile)).toString();
            path = "";
            path = path + FileProvider.getUriForFile(GalleryActivity.this, "com.alnovik.resellapp.provider", imageFile);
             Intent intent = new Intent(this, SearchByImageActivity.class);
            // The plain filesystem path goes in the "fileUri" extra, the same key and form
            // ImageDisplay uses.
            intent.putExtra("fileUri",imageFile.toString());
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // onCreate read the folders before the answer came; a grant recreates the screen to read them.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            recreate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageFile != null)
            outState.putString("imageFilePath", imageFile.getAbsolutePath());
    }
}
