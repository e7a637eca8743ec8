/*
 * Shows a single-choice list of sub-wallets, where the checked flag on each model marks the
 * current selection. A tap on a row goes through selectItem, which clears every flag, checks the
 * tapped model and redraws the list, and only then notifies the SelectionListener with the
 * position. bind paints the checked row grey and the rest white, builds the label from the setup
 * name and wallet id, and picks an icon by setup code.
 */
package com.melvavio.nbport.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.SubWalletModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;

public class SubWalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Models carry their own checked flag, so the selection lives in this list and survives
     * rebinds.
     */
    private List<SubWalletModel> models = new ArrayList<SubWalletModel>();
    private SelectionListener listener;

    public SubWalletAdapter(Context context, SelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void appendModels(List<SubWalletModel> newModels) {
        models.addAll(newModels);
        notifyDataSetChanged();
    }

    public void replaceModels(List<SubWalletModel> newModels) {
        models.clear();
        appendModels(newModels);
    }

    /**
     * Leaves exactly one model checked by clearing every flag before setting the one at position.
     * The position must be inside the list, because getItem uses List.get.
     */
    public void selectItem(int position) {
        for (SubWalletModel m :
                models) {
            m.setChecked(false);
        }
        getItem(position).setChecked(true);
        notifyDataSetChanged();
    }

    public enum ViewType {
        NORMAL,
        OTHER
    }

    @Override
    public int getItemViewType(int position) {
        getItem(position);
        return ViewType.NORMAL.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubWalletModel model = models.get(position);
        ((SubWalletViewHolder) holder).bind(model);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == ViewType.NORMAL.ordinal()) {
            itemView = inflater.inflate(R.layout.item_subwallet_normal, parent, false);
            return new SubWalletViewHolder(itemView, listener);
        }
        return null;
    }

    public SubWalletModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * This class is not static, so the click handler can call the adapter's selectItem and bind
     * can use the adapter's context for resource lookups.
     */
    public class SubWalletViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        ImageView icon;
        TextView nameText;

        public SubWalletViewHolder(View itemView, SelectionListener listener) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_subwallet);
            icon = itemView.findViewById(R.id.iv_subwallet);
            nameText = itemView.findViewById(R.id.tv_subwallett);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is reported while the row is no longer tied to an adapter item,
                    // such as during a pending layout after a removal. The click is then ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The selection is updated before the listener runs, so the listener already
                    // sees the new checked flags.
                    selectItem(position);
                    listener.onItemSelected(position);
                }
            });
        }

        void bind(SubWalletModel model) {
            // Both branches set a color, so a recycled row never keeps the highlight of a
            // previously checked model.
            if(model.isChecked()) {
                container.setBackgroundColor(Color.parseColor("#CCCCCC"));
            } else {
                container.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            // For example, setup name Cash with wallet id 42 gives Cash(42). Without a wallet id,
            // only the name is shown.
            if(StringUtils2.isNotEmpty(model.getWalletid())) {
                nameText.setText(model.getSetupName() + "(" + model.getWalletid() + ")");
            } else {
                nameText.setText(model.getSetupName());
            }


            // Icon is looked up by name from the drawable resources, if present
            icon.setImageResource(R.drawable.pay_icon_rmb);
            // The default icon set just above is replaced only when a matching drawable exists, so
            // each bind starts from the default rather than from a recycled row's icon.
            if(StringUtils2.isNotEmpty(model.getSetupCode())) {
                // For example, setup code "ABC" looks up the drawable subwallet_abc. getIdentifier
                // returns 0 when none exists, and the default icon is then shown.
                String resourceName = "subwallet_" + model.getSetupCode().toLowerCase();
                int resourceId = context.getResources().getIdentifier(resourceName,"drawable",context.getPackageName());
                if(resourceId != 0) {
                    icon.setImageResource(resourceId);
                }
            }
        }

    }

    public interface SelectionListener {
        public void onItemSelected(int position);
    }

}
