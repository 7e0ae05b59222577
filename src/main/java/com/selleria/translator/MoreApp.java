/*
 * Shows a one-column list of entries fetched from a remote endpoint, and opens an entry's link in
 * another app when it is tapped. onCreate checks connectivity, prepares the progress dialog, the
 * list view and three empty lists, then calls loadData either directly or after a runtime
 * permission request whose result arrives in onRequestPermissionsResult. loadData posts a JSON
 * body whose key comes from the native library, and appends each returned item's description,
 * image path and category to three lists that share indexes. The adapter is built from the image
 * paths and categories, and onItemClick maps a tapped position back to the description list. The
 * static loading flag decides whether loadData shows the progress dialog, and onDestroy cancels
 * the request tagged with this activity.
 */
package com.selleria.translator;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppListAdapter;
import unnamed.RequestQueueSingleton;

public class MoreApp extends Activity implements AppListAdapter.OnItemClickListener {


    /**
     * Parallel to descriptions and imagePaths: index i of all three lists comes from the same
     * response item, which is what lets onItemClick reuse the adapter position.
     */
    public List<String> categories;
    public RecyclerView.Adapter adapter;
    public List<String> descriptions;

    public RecyclerView recyclerView;
    public List<String> imagePaths;
    public ProgressDialog progressDialog;
    /**
     * Static, so it is shared by every instance; onCreate sets it to true, a response clears it,
     * and loadData shows the dialog only while it is true.
     */
    public static boolean loading;

    @Override
    public void onItemClick(int position) {
        try {
            // The position comes from the adapter built over imagePaths and categories, so the
            // same index picks the matching description, which is parsed as a URI and opened with
            // ACTION_VIEW; when no installed app can handle it, the exception message is shown as
            // a toast instead.
            if (descriptions != null && descriptions.size() != 0) {
                Log.e("namelistdataget", descriptions.get(position));
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(descriptions.get(position))));
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops at the first of the three permissions that is not granted, so true means all three are
     * granted.
     */
    public final boolean hasPermissions() {
        int res = 0;

        //string array of permissions,
        String[] permissions = new String[]{Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE};

        for (String perms : permissions) {
            res = ContextCompat.checkSelfPermission(this, perms);
            if (res != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final void loadData() {

        // progressDialog is created in onCreate, so loadData must only run after onCreate has
        // reached that point.
        if (loading)
            progressDialog.show();
        JSONObject postData = new JSONObject();
        // The key is produced by the native library loaded in the static block.
        String key = stringFrommap();
        try {
            postData.put("key", key);
            // page, limit and subcat_id are fixed, so every call asks for the same first page of
            // at most 100 items.
            postData.put("page", 1);
            postData.put("limit", 100);
            postData.put("subcat_id", 37);
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }

        // The body is captured once as a string. getBody re-encodes this same string on every
        // call.
        final String requestBody = postData.toString();


        // The endpoint URL also comes from the native library, and Volley delivers both listeners
        // on the main thread, so they can touch views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, stringFromurl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("calljson", "calljson");


                        try {
                            JSONObject obj = new JSONObject(response);
                            // The response must be an object with data and status fields; data
                            // holds the item array, and items are read only when status is "1".
                            String data = obj.getString("data");
                            String status = obj.getString("status");
                            if (status.equals("1")) {

                                JSONArray jsonarray = new JSONArray(data);
                                for (int i = 0; i < jsonarray.length(); i++) {

                                    // A missing key in any item throws JSONException, which ends
                                    // the loop, so the items before it stay in the lists.
                                    JSONObject item = new JSONObject(jsonarray.get(i).toString());
                                    int id = item.getInt("id");
                                    String category = item.getString("category");
                                    String imagepath = item.getString("image_path");
                                    String descrip = item.getString("description");
                                    // All three adds happen together for each item, which keeps
                                    // the lists at equal length with matching indexes.
                                    descriptions.add(descrip);
                                    imagePaths.add(imagepath);
                                    categories.add(category);
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }

                        // The adapter is rebuilt and set even when status is not "1" or parsing
                        // stopped early, so the list shows whatever was collected; for example, a
                        // status of "0" leaves it empty. The lists are never cleared, so a second
                        // loadData appends a second copy of the items.
                        adapter = new AppListAdapter(getApplicationContext(), imagePaths, categories, MoreApp.this);

                        recyclerView.setAdapter(adapter);
                        progressDialog.dismiss();
                        // After this, any later loadData call runs without the dialog until
                        // onCreate sets the flag again.
                        loading = false;
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // On a network or HTTP error only the dialog is dismissed; loading stays
                        // true and no adapter is set.
                        progressDialog.dismiss();
                    }
                }) {

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {

                try {
                    // Encoded as UTF-8 to match the charset declared in getBodyContentType.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {

                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("Content-Type", "application/json");

                return headers;
            }
        };

        // Tagged with this screen, so onDestroy can cancel it while it is still in flight.
        stringRequest.setTag(MoreApp.this);
        RequestQueueSingleton.getInstance(MoreApp.this).addToRequestQueue(stringRequest);

    }

    public native String stringFromurl();
    public native String stringFrommap();
    /**
     * Scans every network reported by getAllNetworkInfo and returns true if any network whose type
     * name is WIFI or MOBILE, ignoring case, is connected; a connection of any other type counts
     * as offline.
     */
    public final boolean isOnline() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        //for wifi and mobile detection
        NetworkInfo[] networkInfo = conMgr.getAllNetworkInfo();
        boolean wifiOn = false;
        boolean mobileOn = false;
        for (NetworkInfo netInfo : networkInfo) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (netInfo.isConnected())
                    wifiOn = true;
            }
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    mobileOn = true;
        }
        return wifiOn || mobileOn;
    }

    /**
     * The positive button runs the given listener, while Cancel only closes the dialog.
     */
    public final void showDialog(String message, DialogInterface.OnClickListener listener) {

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", listener)
                .setNegativeButton("Cancel", null)
                .create();

        alertDialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        // The offline dialog can be closed only through its button, which finishes the activity;
        // the setup below still runs while it is showing, so loadData can start and end in the
        // error listener.
        if (!isOnline()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MoreApp.this);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle("No Internet Connection");
            alertDialogBuilder.setMessage("You are offline please check your internet connection");
            alertDialogBuilder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            MoreApp.this.finish();
                        }
                    });

            alertDialogBuilder.create().show();
        }


        // The flag, dialog, view and lists must all exist before loadData, which reads each of
        // them.
        loading = true;
        progressDialog = new ProgressDialog(MoreApp.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");

        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        // A grid with a span count of 1 lays the items out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(MoreApp.this, 1));

        imagePaths = new ArrayList<>();
        descriptions = new ArrayList<>();
        categories = new ArrayList<>();

        // Runtime permissions exist only from API 23 (M); below that they are granted at install
        // time, so loading starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermissions()) {
                ActivityCompat.requestPermissions(MoreApp.this, new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.READ_PHONE_STATE}, 101);
            } else {
                loadData();
            }
        } else {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        // The dialog may still be showing if a request is pending, so it is dismissed before the
        // window goes away.
        progressDialog.dismiss();
        RequestQueueSingleton.getInstance(this).cancelAll(this);
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 101 is the code used by both permission requests, and the results are read by index in
        // request order: INTERNET, ACCESS_NETWORK_STATE, READ_PHONE_STATE.
        if (requestCode == 101 && grantResults.length > 0) {

            boolean internetAllowed = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean networkStateAllowed = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean phoneStateAllowed = grantResults[2] == PackageManager.PERMISSION_GRANTED;


            if (internetAllowed && networkStateAllowed && phoneStateAllowed) {
                loadData();

            } else {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The user is asked again only when the system says a rationale is due for the
                    // phone-state permission; otherwise nothing more happens and the list stays
                    // empty.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {

                        showDialog("You need to allow access to both the permissions",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                            requestPermissions(new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                                                    Manifest.permission.READ_PHONE_STATE}, 101);
                                        }

                                    }

                                }

                        );

                    }

                }
            }

        }
    }

    static {
        // Runs once when the class loads, before stringFromurl or stringFrommap can be called.
        System.loadLibrary("native-lib");
    }
}
