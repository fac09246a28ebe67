/*
 * Shows one row per category, each with its name, a progress bar and a percentage of correct
 * answers out of the total, plus a logo image. The logo is found at bind time as a drawable whose
 * name is derived from the category name. Tapping a row starts GameActivity with that category's
 * id, then finishes the hosting CategoryActivity. A category whose correct count equals its total
 * cannot be opened, and id 6 asks for confirmation first.
 */
package com.telriro.tebakgambarterbaru.category;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telriro.tebakgambarnew.R;
import com.telriro.tebakgambarterbaru.CategoryActivity;
import com.telriro.tebakgambarterbaru.GameActivity;
import com.telriro.tebakgambarterbaru.model.Category;

import java.text.DecimalFormat;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private List<Category> categories;
    private Context context;
    /**
     * With the pattern ".##" at most two decimals are kept and no leading zero is forced: 33.333
     * becomes "33.33" and 0.5 becomes ".5".
     */
    private static DecimalFormat percentFormat = new DecimalFormat(".##");


    /**
     * Looks each child view up once per inflated row, so binding only sets values and does not
     * search the layout again.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView percentText;
        ProgressBar progressBar;
        TextView levelName;
        ConstraintLayout container;
        ImageView logoImage;
        public CategoryViewHolder(View view) {
            super(view);
            percentText = view.findViewById(R.id.tv_percent);
            progressBar = view.findViewById(R.id.progressBar);
            levelName = view.findViewById(R.id.level_name);
            container = view.findViewById(R.id.constraint_category);
            logoImage = view.findViewById(R.id.img_logo_level);
        }
    }

    public CategoryAdapter(Context context, List<Category> categories){
        this.context = context;
        this.categories = categories;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_category_menu_item, parent, false);
        final CategoryViewHolder holder = new CategoryViewHolder(view);

        // The listener is attached once when the holder is created, so the position is read from
        // the holder at click time rather than captured here, since recycling gives the holder
        // other rows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // A finished category (every question answered correctly) ignores the tap
                // entirely.
                if (categories.get(position).getCorrect() == categories.get(position).getTotal()){
                    return;
                }
                final Intent detail = new Intent(context, GameActivity.class);
                // The category id goes to the game screen under the key "mId".
                detail.putExtra("mId", categories.get(position).getId());
                // Category 6 only navigates after the positive button; the negative button passes
                // a null listener, so it just closes the dialog and the list stays open.
                if(categories.get(position).getId() == 6) {
                    new AlertDialog.Builder(context)
                            .setTitle("Perlu internet!")
                            .setMessage("Kategori acak memerlukan koneksi internet")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton("Lanjutkan", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The cast needs the adapter's context to be a
                                    // CategoryActivity; finishing it means Back from the game does
                                    // not return to this list.
                                    context.startActivity(detail);
                                    ((CategoryActivity)context).finish();
                                }
                            })
                            .setNegativeButton("Tidak, Terimakasih", null).show();
                } else {
                    context.startActivity(detail);
                    ((CategoryActivity)context).finish();
                }

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // Example: a name "Buah, Sayur" becomes "buah, sayur", then "buah,sayur" once whitespace
        // is removed, then "buahsayur", which must match a drawable name.
        String imgName = categories.get(position).getName().toLowerCase();
        imgName = imgName.replaceAll("\\s+","");
        imgName =  imgName.replaceAll(",", "");

        holder.levelName.setText(String.valueOf(categories.get(position).getName()));
        // Total and correct are floats and are cut to int for the bar, so 12.9 would count as 12.
        holder.progressBar.setMax((int)categories.get(position).getTotal());
        holder.progressBar.setProgress((int)categories.get(position).getCorrect());
        holder.percentText.setText(percentFormat.format(categories.get(position).getPercentage()) + "%");

        // The drawable is looked up by name at run time, so a category whose derived name has no
        // matching drawable gets no compile-time check.
        int resID = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
        try {
            holder.logoImage.setImageResource(resID);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per category in the list given to the constructor.
        return categories.size();
    }
}
