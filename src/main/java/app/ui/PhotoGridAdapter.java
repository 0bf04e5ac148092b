/*
 * Feeds a media-picker grid: an optional camera tile at position 0, then one tile per entry of
 * medias. Each tile shows a thumbnail, a check badge, gif and long-image tags, and a duration for
 * video or audio. Selection lives in selectedMedias; toggleSelection applies a same-type rule and
 * count limits from config before adding or removing, then pushes the whole selection to the
 * listener. Each bound LocalMedia stores its adapter position in j and its 1-based pick order in
 * k. updateSelectedIndexes and onBindViewHolder use these to refresh rows and badge numbers.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import anim.AnimationLoader;
import compat.ColorCompat;
import engine.GridImageLoader;
import mime.MimeTypes;
import tools.DurationUtils;
import tools.MediaUtils;
import tools.MessageUtils;
import tools.SoundUtils;

import com.amap.api.col._3sl.z9_2;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;

import java.util.ArrayList;
import java.util.List;

public final class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the whole selection after each change; a null listener just skips the callback.
     */
    public OnPhotoSelectChangedListener listener;
    /**
     * A raw list of LocalMedia in pick order; element 0 supplies the type that later picks must
     * match.
     */
    public ArrayList selectedMedias;
    /**
     * The entries behind the picture tiles; with the camera tile on, medias[n] sits at adapter
     * position n+1.
     */
    public List<LocalMedia> medias;
    public Context context;
    /**
     * Set true in toggleSelection when a single-selection pick replaces an earlier one; nothing in
     * this class sets it back to false.
     */
    public boolean selectionChanged;
    /**
     * Played on a check badge when a tap checks it, not when rows are rebound.
     */
    public Animation enterAnimation;
    /**
     * Copied from config.N once in the constructor, so later changes to config do not move the
     * camera tile.
     */
    public boolean showCamera;
    public PictureSelectionConfig config;
    public PhotoGridAdapter(Context context, PictureSelectionConfig config) {
        super();
        this.medias = new ArrayList();
        this.selectedMedias = new ArrayList();
        this.context = context;
        this.config = config;
        this.showCamera = this.config.N;
        this.enterAnimation = AnimationLoader.load(context, R.anim.picture_anim_modal_in);
    }
    /**
     * The tile at position 0 when showCamera holds. Its label is the picture_tape text when
     * config.a is 3, and picture_take_picture otherwise.
     */
    public final class CameraViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView cameraText;
        public CameraViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.cameraText = (TextView)view.findViewById(R.id.tvCamera);
            String text;
            if(config.a == 3) {
                text = context.getString(R.string.picture_tape);
            }
            else {
                text = context.getString(R.string.picture_take_picture);
            }

            this.cameraText.setText(text);
        }
    }

    /**
     * Holds the views of one media tile, looked up once when the holder is created.
     */
    public final class PictureViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView picture;
        public TextView check;
        public View checkButton;
        public TextView duration;
        public TextView gifTag;
        public TextView longChart;
        public PictureViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.picture = (ImageView)view.findViewById(R.id.ivPicture);
            this.check = (TextView)view.findViewById(R.id.tvCheck);
            this.checkButton = view.findViewById(R.id.btnCheck);
            this.duration = (TextView)view.findViewById(R.id.tv_duration);
            this.gifTag = (TextView)view.findViewById(R.id.tv_isGif);
            this.longChart = (TextView)view.findViewById(R.id.tv_long_chart);
            // A style whose L is non-zero replaces the check badge background with that resource.
            // A null style, or an L of 0, keeps the layout's own background.
            PictureParameterStyle pictureParameterStyle = config.d;
            if(pictureParameterStyle != null) {
                int chooseCount = pictureParameterStyle.L;
                if(chooseCount != 0) {
                    this.check.setBackgroundResource(chooseCount);
                }
            }
        }
    }

    /**
     * Replaces the selection with a new list holding the same LocalMedia objects in the same
     * order, so the caller's list object is not shared. An empty input clears the selection.
     * Unless config.c is set, the order numbers are recomputed and the listener is told.
     */
    public final void setSelectedMedias(List<LocalMedia> medias) {
        ArrayList selectedMedises = new ArrayList();
        int index = 0;
        for(int size = medias.size(); index < size; ++index) {
            selectedMedises.add((LocalMedia)medias.get(index));
        }

        this.selectedMedias = selectedMedises;
        if(!this.config.c) {
            this.updateSelectedIndexes();
            if (this.listener != null) {
                ((PictureSelectorActivity)this.listener).v(this.selectedMedias);
            }
        }

    }

    @SuppressLint(value={"StringFormatMatches"})
    public final void toggleSelection(PictureViewHolder holder, LocalMedia media) {
        boolean isSeleated = holder.check.isSelected();
        int result = this.selectedMedias.size();
        // An empty selection gives an empty type, which skips both the type check and the video
        // limit.
        String pictureType = result > 0 ? ((LocalMedia)this.selectedMedias.get(0)).a() : "";
        if(!TextUtils.isEmpty(pictureType) && !MimeTypes.isSameType(pictureType, media.a())) {
            Context context = this.context;
            z9_2.M(context, context.getString(R.string.picture_rule));
        }
        else {
            if(MimeTypes.isVideo(pictureType)) {
                int maxVideoSelectNum = this.config.s;
                if(maxVideoSelectNum > 0 && result >= maxVideoSelectNum && !isSeleated) {
                    Context context = this.context;
                    String toastMessage = MessageUtils.getLimitMessage(context, pictureType, maxVideoSelectNum);
                    z9_2.M(context, toastMessage);
                    return;
                }
            }

            int maxSelectNum = this.config.q;
            if(result >= maxSelectNum && !isSeleated) {
                Context context = this.context;
                String toastMessage = MessageUtils.getLimitMessage(context, pictureType, maxSelectNum);
                z9_2.M(context, toastMessage);
            }
            else {
                boolean selectionChanged;
                int current;
                if(isSeleated) {
                    selectionChanged = false;

                    // Finds the selected entry that matches by b or by a, removes it and renumbers
                    // the rest. Null entries and entries with an empty b are skipped, and only the
                    // first match is removed.
                    for(current = 0; current < result; ++current) {
                        LocalMedia chooseModel = (LocalMedia)this.selectedMedias.get(current);
                        if(chooseModel != null && !TextUtils.isEmpty(chooseModel.b)) {
                            selectionChanged = chooseModel.b.equals(media.b) || chooseModel.a == media.a;
                            if(selectionChanged) {
                                this.selectedMedias.remove(chooseModel);
                                this.updateSelectedIndexes();
                                ImageView picture1 = holder.picture;
                                // With config.L set, the thumbnail scales from 112% back to 100%
                                // over 450 ms, reversing the selection zoom.
                                if(this.config.L) {
                                    AnimatorSet scaleZoomOut = new AnimatorSet();
                                    scaleZoomOut.playTogether(ObjectAnimator.ofFloat(picture1, "scaleX", new float[]{1.12F, 1.0F}), ObjectAnimator.ofFloat(picture1, "scaleY", new float[]{1.12F, 1.0F}));
                                    scaleZoomOut.setDuration(450L);
                                    scaleZoomOut.start();
                                }
                                break;
                            }
                        }
                    }
                }
                else {
                    // With config.p equal to 1, only one item stays selected. The earlier pick's
                    // row, found through its j, is refreshed, and the list is emptied before the
                    // new item is added.
                    if(this.config.p == 1 && this.selectedMedias != null && this.selectedMedias.size() > 0) {
                        this.selectionChanged = true;
                        LocalMedia lastMedia = (LocalMedia)this.selectedMedias.get(0);
                        if(this.config.N) {
                            current = lastMedia.j;
                        }
                        else {
                            current = this.selectionChanged ? lastMedia.j : (lastMedia.j > 0 ? lastMedia.j - 1 : 0);
                        }

                        this.notifyItemChanged(current);
                        this.selectedMedias.clear();
                    }

                    this.selectedMedias.add(media);
                    // The new pick is numbered by its place at the end of the list: with 2 already
                    // selected, it gets 3.
                    media.k = this.selectedMedias.size();
                    SoundUtils.play(this.context, this.config.T);
                    ImageView picture = holder.picture;
                    // With config.L set, the thumbnail grows from 100% to 112% over 450 ms.
                    if(this.config.L) {
                        AnimatorSet scaleZoomIn = new AnimatorSet();
                        scaleZoomIn.playTogether(ObjectAnimator.ofFloat(picture, "scaleX", new float[]{1.0F, 1.12F}), ObjectAnimator.ofFloat(picture, "scaleY", new float[]{1.0F, 1.12F}));
                        scaleZoomIn.setDuration(450L);
                        scaleZoomIn.start();
                    }
                }

                // Refreshes this tile, sets the badge and tint to the new state with the entry
                // animation, then hands the updated selection to the listener.
                this.notifyItemChanged(holder.getAdapterPosition());
                this.updateCheckState(holder, !isSeleated, true);
                if(this.listener != null) {
                    ((PictureSelectorActivity)this.listener).v(this.selectedMedias);
                }

            }
        }
    }

    /**
     * Marks the badge and tints the thumbnail SRC_ATOP with picture_color_80 when checked, or
     * picture_color_20 when not. The entry animation plays only when requested and loaded.
     */
    public final void updateCheckState(PictureViewHolder holder, boolean isCheck, boolean enterAnim) {
        holder.check.setSelected(isCheck);
        if(isCheck) {
            if(enterAnim && enterAnimation != null) {
                holder.check.startAnimation(enterAnimation);
            }

            holder.picture.setColorFilter(ColorCompat.getColor(this.context, R.color.picture_color_80), PorterDuff.Mode.SRC_ATOP);
        }
        else {
            holder.picture.setColorFilter(ColorCompat.getColor(this.context, R.color.picture_color_20), PorterDuff.Mode.SRC_ATOP);
        }

    }

    /**
     * When config.S is set, renumbers each selected entry by its list place (1, 2, ...) and
     * refreshes the row at its stored j. After removing A from [A=1, B=2, C=3], B becomes 1 and C
     * becomes 2; otherwise nothing changes.
     */
    public final void updateSelectedIndexes() {
        if(this.config.S) {
            int index = 0;

            for(int size = this.selectedMedias.size(); index < size; ++index) {
                LocalMedia media = (LocalMedia)this.selectedMedias.get(index);
                media.k = index + 1;
                this.notifyItemChanged(media.j);
            }
        }

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = this.getItemViewType(position);
        if(itemViewType != 1) {
            PictureViewHolder holder1 = (PictureViewHolder)holder;
            LocalMedia media;
            // The camera tile takes position 0, so with it on, position 3 shows medias[2].
            if(showCamera) {
                media = (LocalMedia)this.medias.get(position - 1);
            }
            else {
                media = (LocalMedia)this.medias.get(position);
            }

            // Recorded on each bind so that later notifyItemChanged calls keyed by j reach this
            // row.
            media.j = holder.getAdapterPosition();
            final String path = media.b;
            final String mimeType = media.a();
            // With numbered badges, the text is cleared first so a reused holder shows no stale
            // number. A matching selected entry passes its k to this media and takes this row's
            // position as its j.
            if(this.config.S) {
                holder1.check.setText("");
                int index = 0;

                for(int size = this.selectedMedias.size(); index < size; ++index) {
                    LocalMedia selectedMedia = (LocalMedia)this.selectedMedias.get(index);
                    if(selectedMedia.b.equals(media.b) || selectedMedia.a == media.a) {
                        media.k = selectedMedia.k;
                        selectedMedia.j = media.j;
                        holder1.check.setText(String.valueOf(media.k));
                    }
                }
            }

            boolean isSeleated = false;
            int index = 0;
            // The media counts as selected if any entry with a non-empty b matches it by b or by
            // a; the first match ends the scan.
            for(int size = this.selectedMedias.size(); index < size; ++index) {
                LocalMedia chooseMedia = (LocalMedia)this.selectedMedias.get(index);
                if (chooseMedia != null && !TextUtils.isEmpty(chooseMedia.b)) {
                    isSeleated = chooseMedia.b.equals(media.b) || chooseMedia.a == media.a;
                    if (isSeleated) {
                        break;
                    }
                }
            }

            this.updateCheckState(holder1, isSeleated, false);
            boolean isImageSelected = MimeTypes.isGif(mimeType);
            // With config.c set, both the badge and its touch area are hidden.
            holder1.check.setVisibility(this.config.c ? View.GONE : View.VISIBLE);
            holder1.checkButton.setVisibility(this.config.c ? View.GONE : View.VISIBLE);
            TextView gifTag = holder1.gifTag;
            int showGifCard = isImageSelected ? View.VISIBLE : View.GONE;
            gifTag.setVisibility(showGifCard);
            int imageHeight;
            // The long-image tag appears only for image types that MediaUtils.isLongImage accepts;
            // other types always hide it.
            if(MimeTypes.isImage(media.a())) {
                imageHeight = MediaUtils.isLongImage(media) ? View.VISIBLE : View.GONE;
                holder1.longChart.setVisibility(imageHeight);
            }
            else {
                holder1.longChart.setVisibility(View.GONE);
            }

            boolean isVideoSelected = MimeTypes.isVideo(mimeType);
            // isSeleated is reused here to hold whether the type is audio.
            isSeleated = MimeTypes.isAudio(mimeType);
            // Video and audio show g formatted by DurationUtils, with a start icon matching the
            // type; other types hide the field.
            if(isVideoSelected || isSeleated) {
                holder1.duration.setVisibility(View.VISIBLE);
                holder1.duration.setText(DurationUtils.format(media.g));
                int startDrawable = isVideoSelected ? R.drawable.picture_icon_video : R.drawable.picture_icon_audio;
                holder1.duration.setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable, 0, 0, 0);
            }
            else {
                holder1.duration.setVisibility(View.GONE);
            }

            // When config.a is 3, tiles get the audio placeholder instead of a loaded thumbnail.
            // With no loader in config.j0, the image view is left as it was.
            if(this.config.a == 3) {
                holder1.picture.setImageResource(R.drawable.picture_audio_placeholder);
            }
            else {
                GridImageLoader imageLoader = this.config.j0;
                if(imageLoader != null) {
                    imageLoader.loadGridImage(this.context, path, holder1.picture);
                }
            }

            // The check button gets a click listener only when config.P, Q or R_2 is set.
            if(this.config.P || this.config.Q || this.config.R_2) {
                holder1.checkButton.setOnClickListener(new RoomClickAction(this, path, mimeType, holder1, media));
            }

            // The click listener for the whole tile receives the bind position along with the
            // path, mime type, media and holder.
            holder1.itemView.setOnClickListener(new ItemClickListener(this, path, mimeType, position, media, holder1));
        }
        else {
            ((CameraViewHolder)holder).itemView.setOnClickListener(new IndexClickListener(this, 0));
        }

    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1) {
            View cameraView = LayoutInflater.from(this.context).inflate(R.layout.picture_item_camera, parent, false);
            return new CameraViewHolder(cameraView);
        }
        else {
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.picture_image_grid_item, parent, false);
            return new PictureViewHolder(itemView);
        }
    }

    /**
     * Never returns null: a null list yields a new empty one that is not stored. Otherwise the
     * live list is returned, so changes made to it alter the selection.
     */
    public final List<LocalMedia> getSelectedMedias() {
        return this.selectedMedias == null ? (List)(new ArrayList()) : this.selectedMedias;
    }

    @Override
    public final int getItemCount() {
        // Adds one slot for the camera tile: 5 medias give 6 items with it and 5 without.
        return this.showCamera ? this.medias.size() + 1 : this.medias.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 1 is the camera tile, only at position 0 with showCamera; every other position is
        // type 2.
        return this.showCamera && position == 0 ? 1 : 2;
    }

    public void setOnPhotoSelectChangedListener(OnPhotoSelectChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Has no methods; the callbacks go through a cast to PictureSelectorActivity, so the listener
     * set here must be one.
     */
    public interface OnPhotoSelectChangedListener {
    }
}
