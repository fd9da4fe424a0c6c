/*
 * Fills each staff row with a name, qualification text and position taken from the list at the
 * row's position, and loads the staff photo from a remote path built from the model's image name.
 * The adapter keeps the list it was given, and that list's size sets the row count. Rows are
 * inflated once per holder and rebound as they are reused.
 */
package com.pelsator.faizschoolofscience.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelsator.faizschoolofscience.R;
import com.pelsator.faizschoolofscience.models.StaffMessageModel;

import java.util.ArrayList;

public class StaffRecyclerAdapter extends RecyclerView.Adapter<StaffRecyclerAdapter.MyViewHolder> {

    ArrayList<StaffMessageModel> staffMessageModels;
    private Context context;
    /**
     * Overwritten on every bind, so it only ever holds the URL of the row bound last.
     */
    String imgPath;

    public StaffRecyclerAdapter(Context context, ArrayList<StaffMessageModel> staffMessageModels) {
        this.staffMessageModels = staffMessageModels;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_staff_message, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StaffMessageModel staffMessageModel = staffMessageModels.get(position);
        holder.txttstaffname.setText(staffMessageModel.getStaffName());
        holder.txtstaffymsg.setText(staffMessageModel.getStaffQualy());
        holder.txtstafposition.setText(staffMessageModel.getPosition());
        // The plain text set above is replaced here by HTML-rendered text for qualification and
        // name, while position stays plain. Exactly one branch runs, because the two conditions
        // are opposites; the flagged fromHtml overload exists only from N on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            holder.txtstaffymsg.setText(Html.fromHtml(staffMessageModel.getStaffQualy()));
            holder.txttstaffname.setText(Html.fromHtml(staffMessageModel.getStaffName()));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.txtstaffymsg.setText(Html.fromHtml(staffMessageModel.getStaffQualy(), Html.FROM_HTML_MODE_COMPACT));
            holder.txttstaffname.setText(Html.fromHtml(staffMessageModel.getStaffName(), Html.FROM_HTML_MODE_COMPACT));
        }
        // The image name is appended unchanged, so a value of "a.jpg" gives a path ending in
        // "/Staff/a.jpg".
        imgPath = "http://portal.example//Schools/portal.example//Staff/" + staffMessageModel.getStaffImg();
        Glide.with(context).load(imgPath).into(holder.imgtstaff);
    }

    @Override
    public int getItemCount() {
        return staffMessageModels.size();
    }

    /**
     * Looks up the four views once per inflated row so that binding does no repeated findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txttstaffname, txtstaffymsg, txtstafposition;
        ImageView imgtstaff;

        public MyViewHolder(View itemView) {
            super(itemView);
            txttstaffname = itemView.findViewById(R.id.txttstaffname);
            txtstaffymsg = itemView.findViewById(R.id.txtstaffymsg);
            txtstafposition = itemView.findViewById(R.id.txtstafposition);
            imgtstaff = itemView.findViewById(R.id.imgtstaff);
        }
    }
}
