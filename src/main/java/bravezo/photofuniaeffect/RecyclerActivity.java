/*
 * Builds the frame list in code: a two-column RecyclerView whose cells each show one drawable from
 * CustomVariables.big1frame. Tapping a cell stores its position in CustomVariables.frame_pos and
 * then starts EditActivity, which opens on big1frame at that index. The cell count follows the
 * array's length, so adding a frame to big1frame adds a cell here.
 */
package bravezo.photofuniaeffect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The frame list: the frames of CustomVariables.big1frame; a tap picks one for the editor.
 */
public class RecyclerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView frames = new RecyclerView(this);
        frames.setLayoutManager(new GridLayoutManager(this, 2));
        frames.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView frame = new ImageView(RecyclerActivity.this);
                // Each cell fills its column's width and is a fixed 400 pixels tall.
                frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
                frame.setBackgroundResource(R.drawable.editor_list_all_hover);
                return new RecyclerView.ViewHolder(frame) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView).setImageResource(CustomVariables.big1frame[position]);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens, not captured at bind time, so
                        // it stays right for a holder that has been rebound to another position.
                        CustomVariables.frame_pos = holder.getAdapterPosition();
                        startActivity(new Intent(RecyclerActivity.this, EditActivity.class));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return CustomVariables.big1frame.length;
            }
        });
        // The RecyclerView is the whole content view, so tests find it as the first child of
        // android.R.id.content.
        setContentView(frames);
    }
}
