/*
 * Supplies category rows and, on a tap, either fetches albums or opens the playlist screen. In
 * expanding mode a tap toggles the category's isOpen flag. When the category has no albums yet, it
 * shows a progress dialog that a handler closes after 3000 ms and requests albums from one of two
 * sources chosen by UbiaApplication.ISXMLYFROMNET. The device path asks the activity's
 * mChannelManagement for a random page of albums; the network path calls the Ximalaya SDK and
 * posts the result to the activity's mXiMaLaYaHandler as message 4446. getView rebuilds a nested
 * AlbumsAdapter on every bind from the category's stored album list and isOpen flag.
 */
package com.sylato.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.UbiaApplication;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.XiMaLaYaCategory;
import com.sylato.widget.MyProgressBar;
import com.sylato.widget.ScrollViewOfListView;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.velbevo.AlbumPlaylistActivity;
import com.velbevo.MusicLibraryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Draws category rows in one of two modes. With mKeeperLive set, a row shows an arrow and opens
 * a playlist screen. Otherwise it expands to show its albums in a nested list. The expanding mode
 * casts mContext to MusicLibraryActivity, so the adapter must be created from that activity.
 */
public class CategoryAdapter extends BaseAdapter {
    /**
     * Page size passed to getMusicAlbumList, so each device request asks for 5 albums.
     */
    private final int ACTEGORY_GETSIZE = 5;
    private boolean mKeeperLive;
    List<XiMaLaYaCategory> mCategoryList = new ArrayList();
    /**
     * Set to the category whose albums were last requested; it stays unchanged when a tap only
     * toggles an already loaded category.
     */
    public XiMaLaYaCategory mCurXiMaLaYaCategory;
    /**
     * Non-null once the first fetch starts; the click handler checks it to tell whether a fetch
     * dialog is still showing.
     */
    public MyProgressBar mProgressBar;
    DeviceInfo mDevice;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so the
     * adapter must be constructed on a thread with a Looper, such as the main thread, for the
     * dismiss runnable to run there.
     */
    Handler mHandler = new Handler();
    Context mContext;

    public CategoryAdapter(Context activity, DeviceInfo deviceInfo) {
        this.mContext = activity;
        this.mDevice = deviceInfo;
    }

    public void setKeeperLive(boolean keeperLive) {
        this.mKeeperLive = keeperLive;
    }

    public void setData(List<XiMaLaYaCategory> list) {
        this.mCategoryList.clear();
        this.mCategoryList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mCategoryList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.mCategoryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final XiMaLaYaCategory category;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(this.mContext, R.layout.item_category, null);
            viewHolder.cateGoryName = (TextView) view.findViewById(R.id.category_name_tv);
            viewHolder.img = (ImageView) view.findViewById(R.id.img);
            viewHolder.albums_listview = (ScrollViewOfListView) view.findViewById(R.id.albums_listview);
            viewHolder.albums_ll = (LinearLayout) view.findViewById(R.id.albums_ll);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        category = this.mCategoryList.get(i);
        // Keeper-live rows only set the arrow icon; the nested album list is neither filled nor
        // hidden here.
        if (this.mKeeperLive) {
            viewHolder.img.setImageResource(R.drawable.control_icon_edit_arrow_right);
        } else {
            // A fresh AlbumsAdapter is built on every bind from the activity's current playing
            // track and play state, so album rows reflect playback as of this redraw.
            AlbumsAdapter albumsAdapter = new AlbumsAdapter(this.mContext, this.mDevice, ((MusicLibraryActivity) this.mContext).mCurPlayMusicInfo, ((MusicLibraryActivity) this.mContext).playState);
            viewHolder.albums_listview.setAdapter(albumsAdapter);
            // With no albums stored yet, the nested adapter stays empty, but the list is still
            // made visible if isOpen is true.
            if (category.mXiMaLaYaAlbumList != null) {
                albumsAdapter.setData(category.mXiMaLaYaAlbumList);
            }
            if (category.isOpen) {
                viewHolder.albums_listview.setVisibility(View.VISIBLE);
            } else {
                viewHolder.albums_listview.setVisibility(View.GONE);
            }
        }
        viewHolder.cateGoryName.setText(category.getCategory_name());
        // A new listener is attached on every bind so it captures this position's category, not
        // the one the recycled view showed before.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!CategoryAdapter.this.mKeeperLive) {
                    // The flag flips before the load check, so a tap on an empty category marks it
                    // open even though the fetch branch does not call notifyDataSetChanged; the
                    // open state appears on the next redraw.
                    category.isOpen = !category.isOpen;
                    if (category.mXiMaLaYaAlbumList == null || category.mXiMaLaYaAlbumList.size() == 0) {
                        // A new request starts only when no progress dialog is showing, so repeat
                        // taps inside the 3000 ms window toggle isOpen without sending another
                        // request.
                        if (CategoryAdapter.this.mProgressBar == null || !CategoryAdapter.this.mProgressBar.isShowing()) {
                            CategoryAdapter.this.mCurXiMaLaYaCategory = category;
                            CategoryAdapter.this.mProgressBar = new MyProgressBar(CategoryAdapter.this.mContext);
                            CategoryAdapter.this.mProgressBar.show();
                            // The dialog closes after 3000 ms whether or not the albums have
                            // arrived.
                            CategoryAdapter.this.mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    CategoryAdapter.this.mProgressBar.dismiss();
                                }
                            }, 3000);
                            if (!UbiaApplication.ISXMLYFROMNET) {
                                if (CategoryAdapter.this.mDevice != null) {
                                    // nextInt(10) picks a page from 0 to 9, so repeated opens can
                                    // return different albums. With no device, nothing is
                                    // requested and only the dialog appears.
                                    int page = new Random().nextInt(10);
                                    ((MusicLibraryActivity) CategoryAdapter.this.mContext).mChannelManagement.getMusicAlbumList(CategoryAdapter.this.mDevice.UID, category.getCat_id(), "", 3, page, ACTEGORY_GETSIZE);
                                }
                            } else {
                                Map hashMap = new HashMap();
                                // The category id is turned into a string because the request
                                // parameters are passed as string pairs.
                                hashMap.put("category_id", category.getCat_id() + "");
                                hashMap.put("calc_dimension", "1");
                                CommonRequest.getAlbumList(hashMap, new IDataCallBack<AlbumList>() {
                                    public void onSuccess(AlbumList albumList) {
                                        // Sending through the activity's handler moves the album
                                        // list from the SDK's callback thread onto that handler's
                                        // thread.
                                        Message message = ((MusicLibraryActivity) CategoryAdapter.this.mContext).mXiMaLaYaHandler.obtainMessage(4446);
                                        message.obj = albumList.getAlbums();
                                        ((MusicLibraryActivity) CategoryAdapter.this.mContext).mXiMaLaYaHandler.sendMessage(message);
                                    }

                                    public void onError(int code, String message) {
                                        // Failures are only printed; the dialog still closes on
                                        // its timer and the category stays without albums.
                                        System.out.println("code = [" + code + "], message = [" + message + "]");
                                    }
                                });
                            }
                        }
                    } else {
                        // Albums are already loaded, so a redraw is enough to show or hide the
                        // nested list.
                        CategoryAdapter.this.notifyDataSetChanged();
                    }
                } else {
                    // putSerializable requires DeviceInfo and XiMaLaYaCategory to be Serializable;
                    // the tag name is the localized YinLeKu string.
                    Intent intent = new Intent(CategoryAdapter.this.mContext, AlbumPlaylistActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("deviceInfo", CategoryAdapter.this.mDevice);
                    bundle.putSerializable("XiMaLaYaCategory", category);
                    bundle.putString("tagName", CategoryAdapter.this.mContext.getString(R.string.YinLeKu));
                    intent.putExtras(bundle);
                    CategoryAdapter.this.mContext.startActivity(intent);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        ListView albums_listview;
        LinearLayout albums_ll;
        TextView cateGoryName;
        ImageView img;

        ViewHolder() {
        }
    }
}
