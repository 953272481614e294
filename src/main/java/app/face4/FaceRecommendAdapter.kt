/*
 * Shows recommended custom faces in a RecyclerView, loading each face image into its row. A tap
 * notifies the listener, then sends a tracking event with the search word, face id and 1-based
 * position. Rows are read from the faceList field through getItemCount and getFaceAt.
 */
package app.face4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.netease.cc.face.R
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.services.room.model.CustomFaceModel
import app.stats2.ClickEventJsonBuilder
import app.stats2.ReportInfo
import app.log3.TrackingIds

class FaceRecommendAdapter(itemClickListener: OnFaceClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class FaceViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    var itemClickListener: OnFaceClickListener
    /**
     * Callers fill or replace this list, and getItemCount reads its size directly.
     */
    var faceList: ArrayList<CustomFaceModel> = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView: View =
            inflater.inflate(R.layout.layout_face_recommend_item_view, parent, false)
        return FaceViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The !! throws if the item layout lacks iv_face.
        val ivFace: ImageView = holder.itemView.findViewById<ImageView>(R.id.iv_face)!!
        val faceModel: CustomFaceModel? = getFaceAt(position)
        // When no model exists for the position, no image or click listener is set on the row.
        if (faceModel != null) {
            ImgLoadUtils.displayWithDefaultPlaceholder(faceModel.faceUrl, ivFace)
            ivFace.setOnClickListener(
                View.OnClickListener { v: View? ->
                    onItemClicked(
                        this,
                        faceModel,
                        position,
                        v
                    )
                })
        }
    }

    private fun onItemClicked(
        adapter: FaceRecommendAdapter,
        model: CustomFaceModel,
        position: Int,
        view: View?
    ) { /*点击回调通知*/adapter.itemClickListener.onFaceClick(model)
        /*埋点*/
        val params = ReportInfo.create()
            .put("content", model.searchWord)
            .put("emotion_id", model.faceId)
            .put("position", position + 1)
        ClickEventJsonBuilder.newBuilder()
            .setEventIdAndCommon("clk_new_11_4_20")
            .addLogFrom(TrackingIds.join("N3069", "375494"))
            .addOtherInfo(params)
            .send()
    }

    override fun getItemCount(): Int {
        return faceList.size
    }

    fun getFaceAt(position: Int): CustomFaceModel? {
        // Returns null when the position is at or past the end; with three faces, position 3 gives
        // null.
        return if (position < itemCount) faceList[position] else null
    }

    interface OnFaceClickListener {
        fun onFaceClick(faceModel: CustomFaceModel)
    }

    init {
        this.itemClickListener = itemClickListener
    }
}
