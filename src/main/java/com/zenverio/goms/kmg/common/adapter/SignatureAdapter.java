/*
 * Binds signature rows: each ElectronicProcessModel.SignatureItemModel shows its signer label and
 * either its signature image or a bilingual hint text. Tapping the signature area opens a
 * SignatureDialog when the item allows entry; otherwise a toast reports missing permission. A
 * finished signature's file path goes to the item's uploadImage, and the owning adapter then
 * rebinds the row. The Activity passed in is used only to build the dialog.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;
import com.zenverio.goms.kmg.util.SignatureDialog;
import me.drakeet.multitype.ItemViewBinder;

import org.jetbrains.annotations.NotNull;

/**
 * 签字
 **/
public final class SignatureAdapter extends ItemViewBinder {
    
    /**
     * Holds no view references, so every bind looks its views up again with findViewById.
     */
    public static final class SignatureViewHolder extends RecyclerView.ViewHolder {
        public SignatureViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Used only to construct SignatureDialog; strings and toasts during binding use the item
     * view's context instead.
     */
    @NonNull
    private final Activity activity;
    
    public SignatureAdapter(@NonNull Activity mActivity) {
        this.activity = mActivity;
    }

    @Override
    @SuppressLint("InflateParams")
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }
    
    @NonNull
    protected SignatureViewHolder createHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        // Inflates with attachToRoot false, since RecyclerView adds the row view itself.
        View root = inflater.inflate(R.layout.item_process_signature, parent, false);
         return new SignatureViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, Object item) {
        // The casts require items bound here to be SignatureItemModel and holders made by
        // createHolder; anything else throws ClassCastException.
        bindSignature((SignatureViewHolder) holder, (ElectronicProcessModel.SignatureItemModel) item);
    }

    @SuppressLint("SetTextI18n")
    protected void bindSignature(@NonNull SignatureViewHolder holder, @NonNull final ElectronicProcessModel.SignatureItemModel item) {
        final Context context = holder.itemView.getContext();

        ((TextView) holder.itemView.findViewById(R.id.tvSigner)).setText(item.getSignatureType());
        ((TextView) holder.itemView.findViewById(R.id.tvSignatureHint)).setText(item.getSignatureType() + "\n" + item.getEnglishSignatureType());
        // The top line and top spacer appear only when the item is flagged as the first signature;
        // other rows set them to GONE so they take no space.
        holder.itemView.findViewById(R.id.lineTop).setVisibility(item.getMIsFirstSignature() ? View.VISIBLE : View.GONE);
        holder.itemView.findViewById(R.id.blankTop).setVisibility(item.getMIsFirstSignature() ? View.VISIBLE : View.GONE);

        // A null or empty URL counts as having no image.
        boolean hasImage = !TextUtils.isEmpty(item.getImageUrl()) && item.getImageUrl().length() > 0;

        ((ImageView) holder.itemView.findViewById(R.id.imgSignature)).setVisibility(hasImage ? View.VISIBLE : View.INVISIBLE);
        ((TextView) holder.itemView.findViewById(R.id.tvSignatureHint)).setVisibility(hasImage ? View.INVISIBLE : View.VISIBLE);

        // End result: with a URL the image is visible and the hint invisible; without one the
        // image is GONE and the hint shows.
        if (hasImage) {
            ((ImageView) holder.itemView.findViewById(R.id.imgSignature)).setVisibility(View.VISIBLE);
            // The same placeholder drawable is passed for both drawable arguments.
            ImageUtils.loadImageSized(context, (ImageView) holder.itemView.findViewById(R.id.imgSignature), item.getImageUrl(), R.drawable.ic_image_placeholder, R.drawable.ic_image_placeholder);
        } else {
            ((ImageView) holder.itemView.findViewById(R.id.imgSignature)).setVisibility(View.GONE);
        }

        ((FrameLayout) holder.itemView.findViewById(R.id.signatureLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entry permission is read at click time, so it reflects the item's current state,
                // not its state at bind time.
                if (item.getEntry_enable()) {
                    // Each dialog label pairs the localized text with its English counterpart on a
                    // second line.
                    String signatureCN = item.getSignatureType() + "\n" + item.getEnglishSignatureType();
                    String clearStr = context.getString(R.string.clear) + "\n" + context.getString(R.string.clear_english);
                    String cancelStr = context.getString(R.string.cancel) + "\n" + context.getString(R.string.cancel_english);
                    String saveStr = context.getString(R.string.save) + "\n" + context.getString(R.string.save_english);
                    new SignatureDialog(activity).show(new SignatureDialog.SignatureListener() {
                        @Override
                        public void onSigned(@NonNull String signaturePath) {
                            item.uploadImage(signaturePath);
                            // The position is read from the holder when the signature arrives, not
                            // captured at bind time, so the row's current position is refreshed.
                            getAdapter().notifyItemChanged(getPosition(holder));
                        }
                        // Cancelling leaves the item and the row unchanged.
                        @Override
                        public void onCancel() {

                        }
                    }, signatureCN, clearStr, cancelStr, saveStr);
                } else {
                    Toast.makeText(context, context.getString(R.string.no_signature_permission), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
