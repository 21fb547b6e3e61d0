/*
 * Uploads the image whose file path arrives in the launching intent, then shows paged search
 * results for it in a list. onCreate starts UploadSearchTask. Its background step copies the image
 * to the cache directory and uploads it. Its UI-thread step parses the reply and passes the
 * returned file name to loadSearchResults. Later pages reuse that name through uploadedFiles, with
 * pageNo raised by the scroll listener. The list, paging flags and progress views are public
 * fields, and this activity is handed to SearchResponseCallback with each request.
 */
package com.alnovik.resellapp.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestHelper;
import unnamed.ImageUploader;
import unnamed.ProductItem;
import unnamed.ProductListAdapter2;
import unnamed.SearchResponseCallback;
import unnamed.ServiceResponse;
import unnamed.UploadPart;

public class SearchByImageActivity extends AppCompatActivity {

    /**
     * Backs productAdapter. onActivityResult indexes into it by the position the detail screen
     * returns, so positions must match the adapter's.
     */
    public ArrayList<ProductItem> products = new ArrayList<>();

    private TextView cartCountText;
    private int userId;

    public RelativeLayout paginationProgress, loadProgress;
    public RecyclerView productList;

    /**
     * Starts from the "cartItem" shared preference and is replaced by the "CartItem" extra when
     * the detail screen returns.
     */
    int cartCount = 0;
    public ImageView emptyImage;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public Button refreshButton;
    /**
     * A plain file path, not a URI string, read from the "fileUri" extra. The launching intent
     * must supply it, because new File(null) throws.
     */
    private String fileUri;
    private Uri imageUri;
    /**
     * Holds the single URI added in onCreate. uploadSelectedImages loops over it, so each entry
     * becomes one upload part.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();

    public ProductListAdapter2 productAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Refreshed from layoutManager on every onScrolled call, then compared to decide when to
     * request the next page.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * The first search is sent with 0. The scroll listener increments it before each later
     * request, and loadSearchResults reads the field, not a parameter.
     */
    public int pageNo = 0;
    public boolean isLoading = false, isPaginating = false;
    public boolean hasMorePages = true;
    /**
     * Set only after a successful upload reply. Every pagination request sends this same name.
     */
    private String uploadedFiles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_image_result);
        userId = Utils.getIntPreference(this, "Userid");
        SharedPreferences savedCatgory = getSharedPreferences("AlnoVik", MODE_PRIVATE);
        int cartCountStore = savedCatgory.getInt("cartItem", 0);

        cartCount = cartCountStore;

        fileUri = getIntent().getStringExtra("fileUri");
        imageUri = Uri.fromFile(new File(fileUri));

        paginationProgress = findViewById(R.id.progress_Pagination);
        loadProgress = findViewById(R.id.progress_LoadProduct);
        RelativeLayout progressLay_product1 = findViewById(R.id.relative_progress_LoadProduct);
        productList = findViewById(R.id.recyclerViewProductList);

        if (imageUri != null) {
            imageUris.add(imageUri);
            String actionUrl = "https://images.shop.example/UploadFile.php?action=uploadUserSearchImage";
            String serverPath = "";
            // doInBackground reads these by position: index 0 is the upload endpoint and index 1
            // is the directory handed to ImageUploader.
            final String[] urls = new String[]{actionUrl, serverPath};
            // Runs off the UI thread, so the search request can only start from onPostExecute
            // after the upload finishes.
            new UploadSearchTask().execute(urls);
        }


        TextView toolbar_title = findViewById(R.id.toolbar_title);
        RelativeLayout cartLayout = findViewById(R.id.cart_lay);

        cartLayout.setVisibility(View.GONE);
        toolbar_title.setText("Search Result");

        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ImageView img_wishlist = findViewById(R.id.img_wishlist);
        img_wishlist.setVisibility(View.GONE);

        ImageView cart = findViewById(R.id.cart);
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SearchByImageActivity.this, CartDetailsActivity.class);
                startActivity(i);
            }
        });


        emptyImage = findViewById(R.id.img_empty);
        emptyImage.setImageResource(R.drawable.empty_wishlist);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyText = findViewById(R.id.tv_empty);
        refreshButton = findViewById(R.id.btn_refresh);
        cartCountText = (TextView) findViewById(R.id.text);
        if (cartCount == 0) {
            cartCountText.setVisibility(View.GONE);
        } else {
            cartCountText.setVisibility(View.VISIBLE);
            cartCountText.setText(String.valueOf(cartCount));

        }

        // Tapping a heart opens the detail screen with request code 200. onActivityResult checks
        // that code to apply the wishlist changes.
        productAdapter = new ProductListAdapter2(this, products, new ProductListAdapter2.OnHeartStatusListener() {
            @Override
            public void onHeartStatusChanged(int position) {
                Intent intent = new Intent(SearchByImageActivity.this, CatelogDetailActivity.class);
                intent.putExtra("productId", products.get(position).productId);
                intent.putExtra("position", position);
                startActivityForResult(intent, 200);
            }
        });

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        productList.setLayoutManager(layoutManager);
        productList.setAdapter(productAdapter);
        productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (!isLoading && hasMorePages) {
                    // request the next page once the list is within 9 items of its end
                    if (firstVisibleItem + visibleItemCount >= totalItemCount - 9) {
                        // isLoading is set before the request so later scroll events don't send
                        // the same page twice. For example, with 30 items, the first visible at 18
                        // and 4 visible, 22 >= 21, so page pageNo+1 is requested.
                        isLoading = true;
                        isPaginating = true;
                        pageNo++;
                        loadSearchResults(uploadedFiles);
                    }
                }
                // Only downward scrolls change loadProgress. With 30 items, the first visible at
                // 25 and 5 visible, 30 >= 30, so it is shown while more pages remain.
                if (dy > 0) {
                    if (hasMorePages && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        loadProgress.setVisibility(View.VISIBLE);
                    } else {
                        loadProgress.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * A raw AsyncTask. Its parameters are the two strings from onCreate, and its result is the
     * upload reply string, or null if uploadSelectedImages threw.
     */
    public class UploadSearchTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            String uploadServer = (String) objects[0];
            String uploadDir = (String) objects[1];
            String result = null;
            try {
                // Exceptions are swallowed here. A null result then fails in onPostExecute and
                // lands in its catch, which shows the retry toast.
                result = uploadSelectedImages(uploadServer, uploadDir);
            } catch (Exception ex) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            try {
                String resultString = (String) result;
                Gson gsonHelper = new Gson();
                ServiceResponse response = gsonHelper.fromJson(resultString.toString(), ServiceResponse.class);
                loadProgress.setVisibility(View.GONE);
                // A search only starts when the upload response names a file. If the result is
                // null or can't be parsed, the catch hides loadProgress and tells the user.
                if (!response.fileName.isEmpty()) {
                    // A missing fileName throws in the check above and reaches the catch as well.
                    // The name is stored so pagination can repeat the search.
                    uploadedFiles = response.fileName;
                    loadSearchResults(response.fileName);
                }
            } catch (Exception ex) {
                loadProgress.setVisibility(View.GONE);
                Toast.makeText(SearchByImageActivity.this, "Please Try Again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Copies each URI's bytes into a cache file, opens it as an upload part and sends all parts
     * with ImageUploader. It returns the uploader's reply, or "error". Failures other than
     * FileNotFoundException also show a toast.
     */
    private String uploadSelectedImages(String uploadUrl, String uploadDir) {
        String message = "error";
        try {
            ArrayList<UploadPart> parts = new ArrayList<UploadPart>();
            for (int i = 0; i < imageUris.size(); i++) {
                UploadPart part = new UploadPart();
                // The same millisecond stamp names both the cache file and the upload part.
                String date = String.valueOf(System.currentTimeMillis());
                // String concatenation turns a null extension into "null", so an unknown type
                // gives a file such as "1234.null".
                File file = new File(getCacheDir(), date + "." + getFileExtension(SearchByImageActivity.this, imageUris.get(i)));//create path from uri
                final File getPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                //save image in memory
                try {
                    InputStream inputStream = getContentResolver().openInputStream(imageUris.get(i));
                    byte[] bytes = readStreamBytes(inputStream);
                    inputStream.close();
                    FileOutputStream outputStream = new FileOutputStream(file);
                    outputStream.write(bytes);
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                part.inputStream = new FileInputStream(file);
                part.name = date;
                part.extension = "." + getFileExtension(SearchByImageActivity.this, imageUris.get(i));
                parts.add(part);
            }
            //Upload to server
            ImageUploader imageUploader = new ImageUploader(uploadUrl, uploadDir);
            return imageUploader.upload(parts);
        } catch (FileNotFoundException ex) {
            message = ex.getMessage();
            return "error";
        } catch (OutOfMemoryError ex) {
            message = "Unable to Load Selected File due to Out of Memory";
        } catch (Exception ex) {
            ex.printStackTrace();
            message = ex.getMessage();
            // The fixed text overwrites the exception message, so the user always sees the retry
            // prompt for general failures.
            message = "Please Try Again!!";
        }
        final String shownMessage = message;
        // This method runs from doInBackground, so the toast is posted to the UI thread.
        runOnUiThread(() -> Toast.makeText(this, shownMessage, Toast.LENGTH_LONG).show());
        return "error";
    }

    /**
     * Builds the service 101 request from the given file name, userId and the current pageNo
     * field. A JSONException is only printed, and the request is still sent with the fields added
     * so far.
     */
    private void loadSearchResults(String userUploadedFiles) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceNo", 101);
            jsonObject.put("userUploadedFiles", userUploadedFiles);
            jsonObject.put("userId", userId);
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // The full-screen progress appears only for the first search, not while paginating.
        if (!isPaginating) loadProgress.setVisibility(View.VISIBLE);
        ApiRequestHelper.sendRequest(this, "https://shop.example/admin/WebServices_V237.php", jsonObject, new SearchResponseCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the code used when the detail screen was opened from a heart tap.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            ArrayList<Integer> removedWishListProducts = new ArrayList<>();
            // The detail screen must return this list, because size() is called on it below.
            removedWishListProducts = data.getIntegerArrayListExtra("RemovedWishListId");
            boolean isWishlist = data.getBooleanExtra("IsWishlist", false);
            cartCount = data.getIntExtra("CartItem", 0);
            int positionCatalog = data.getIntExtra("PositionCatalog", 0);
            if (removedWishListProducts.size() > 0) {
                for (int i = 0; i < products.size(); i++) {
                    if (removedWishListProducts.contains(products.get(i).productId)) {
                        products.get(i).isWishlisted = false;
                        // Removes by value, not by index, because Integer.valueOf selects
                        // remove(Object). For example, ids [7, 9] shrink to [9] after product 7
                        // matches, and the loop stops once both are found.
                        removedWishListProducts.remove(Integer.valueOf(products.get(i).productId));
                        if (removedWishListProducts.size() == 0) break;
                    }
                }
            }
            // -1 leaves the list as is. A missing extra defaults to 0, which updates the first
            // product.
            if (positionCatalog != -1) products.get(positionCatalog).isWishlisted = isWishlist;
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For content URIs, the extension comes from the resolver's MIME type. Other URIs, such as the
     * file URI built in onCreate, take it from the path, so ".../photo.jpg" gives "jpg".
     */
    public static String getFileExtension(Context context, Uri uri) {
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            return mime.getExtensionFromMimeType(context.getContentResolver().getType(uri));
        } else {
            return MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());
        }
    }

    /**
     * Reads the whole stream into memory, 1024 bytes at a time. A read failure or running out of
     * memory is thrown on to the caller.
     */
    public byte[] readStreamBytes(InputStream inputStream) throws IOException {

        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        // read returns -1 at end of stream, and only len bytes of each read are kept. For example,
        // a 2500-byte stream is copied as 1024, 1024 and 452 bytes.
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }
}
