/*
 * Binds Product items to card rows of product_card_view. getView reuses a row whose tag holds a
 * CardHolder or inflates a new one. It then fills the type badge and icon from stock, the relative
 * time, an HTML description, an optional cover sized from sales and quantity, and the level, rank
 * and cover texts. Two images load asynchronously: the icon through ImageLoader.display with
 * CardLoadCallback, and the cover through Universal Image Loader with CardImageLoadCallback. A
 * null item leaves the row's previous content in place.
 */
package com.mirito.szrb.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelio.framework.image.ImageLoader;
import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.Product;
import com.mirito.szrb.util.CacheUtils;
import com.mirito.szrb.util.DisplayUtils;

import java.util.List;

public class CardAdapter extends BaseAdapter {

    private final String TAG = getClass().getSimpleName();

    private List items = null;
    private Context context;
    /**
     * Card width in pixels, computed once in the constructor as the display width minus 24dp; the
     * cover height is scaled from half of it.
     */
    private int screenWidth;

    public CardAdapter(Context context) {
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.screenWidth = ((Activity)this.context).getWindowManager().getDefaultDisplay().getWidth()-DisplayUtils.dipToPx(context, 24.0F);
    }


    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        return items != null ? items.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View v, ViewGroup p) {
        CardHolder holder;
        // A row whose tag is missing is rebuilt rather than reused, so every reused row has a
        // CardHolder.
        if (v != null && v.getTag() != null) {
            holder = (CardHolder) v.getTag();
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.product_card_view, null);
            holder = new CardHolder(this);
            holder.rootView = (LinearLayout)v.findViewById(R.id.products_layout);
            holder.coverView = (ImageView)v.findViewById(R.id.product_cover);
            holder.descView = (TextView)v.findViewById(R.id.image_desc_textview);
            holder.iconView = (ImageView)v.findViewById(R.id.imageView2);
            holder.dateView = (TextView)v.findViewById(R.id.event_date_textView);
            holder.timeView = (TextView)v.findViewById(R.id.event_time_textView);
            holder.locationView = (TextView)v.findViewById(R.id.event_location_textView);
            holder.titleView = (TextView)v.findViewById(R.id.event_name_textView);
            holder.contentView = v.findViewById(R.id.event_info_layout);
            holder.imageContainer = v.findViewById(R.id.product_imgs_layout);
            holder.typeView = (ImageView)v.findViewById(R.id.event_name_type_imageView);
            v.setTag(holder);
        }

        Product item = (Product)getItem(pos);
        if(item != null){

            String url = item.getSubtitle();

            String cachePath = CacheUtils.encodeToPort18013(url);

            // Stock 4 picks the invoice drawables, 1 the exchange drawables, and any other value
            // the onsale ones; the icon set here is a default that CardLoadCallback may replace.
            if(item.getStock() == 4) {
                holder.typeView.setImageResource(R.drawable.ic_p_invoice);
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_invoice ));
            }else if(item.getStock() == 1) {
                holder.typeView.setImageResource(R.drawable.ic_p_exchange);
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_exchange ));
            }else {
                holder.typeView.setImageResource(R.drawable.ic_p_onsale);
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_onsale));
            }

            holder.titleView.setText(item.getRelativeTime());

            // The tag records which url this icon now waits for, and CardLoadCallback applies a
            // drawable only while the tag still equals that url.
            holder.iconView.setTag(url);
            ImageLoader.display(url, cachePath, new CardLoadCallback(this, holder));

            if (StringUtils.isNotEmpty(item.getDetail())){
                holder.descView.setText(Html.fromHtml(item.getDetail()));
            }else{
                holder.descView.setText("");
            }

            // Cleared on every bind so a recycled card never shows the previous product's cover.
            holder.coverView.setImageDrawable(null);

            if(item.getDate()!=null && item.getDate().length() > 0){
                int quantity = item.getQuantity();
                int sales =  item.getSales();

                // Both values must be non-zero, since quantity is the divisor below; if either is
                // zero, the image area is hidden.
                if(sales != 0 && quantity != 0){

                    holder.imageContainer.setVisibility(View.VISIBLE);

                    int RELATIVE_W = screenWidth/2;
                    // The height keeps the sales-to-quantity proportion against half the card
                    // width, multiplying before the integer division to keep precision. For
                    // example, screenWidth 696 gives a width of 348, and sales 300 with quantity
                    // 400 give 300*348/400 = 261.
                    int RELATIVE_H = sales * RELATIVE_W / quantity;

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RELATIVE_H);
                    holder.coverView.setLayoutParams(params);

                    // The cover source is the string from getDate run through
                    // CacheUtils.encodeToPort18013, loaded by Universal Image Loader rather than
                    // ImageLoader.display.
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                            CacheUtils.encodeToPort18013(item.getDate()),
                            holder.coverView, new CardImageLoadCallback(this, holder));
                }else{
                    holder.imageContainer.setVisibility(View.GONE);
                }

            }else{
                holder.imageContainer.setVisibility(View.GONE);
            }
            // Level and rank are formatted through DisplayUtils.formatCount for the date and
            // time fields.
            holder.dateView.setText(DisplayUtils.formatCount(item.getLevel()));
            holder.timeView.setText(DisplayUtils.formatCount(item.getRank()));
            holder.locationView.setText(item.getCover());
        }
        return v;
    }



}
