/*
 * Binds one user-plant row in one of two forms. A row with an objectId shows names, a status icon
 * and a checkbox. In selectable mode, a row tap flips the checkbox, and the checkbox listener
 * reports the selection and moves clickCount; otherwise a row tap opens the plant. A row without
 * an objectId is shown as pending, with only a photo and a tap that reports its snapp. Both
 * branches reset the shared views' visibility and listeners, because a recycled view still carries
 * the previous row's state.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder

import android.support.annotation.IntRange
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.ui.adapter.MyPlantsRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.util.ext.loadCirclePlantImage
import kotlinx.android.synthetic.main.item_plant.view.*

class PlantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  companion object {
    const val ITEM_PLANT_VIEW_RES = R.layout.item_plant
  }

  // Tracks whether a tap on the row should check or uncheck the select box
  @IntRange(from = 0, to = 1) var clickCount: Int = 0

  fun bindView(userPlant: UserPlant, isSelectable: Boolean, plantClickListener: MyPlantsRecyclerViewAdapter.PlantClickListener) {
    if (userPlant.objectId != null) {
      val plant: Plant? = userPlant.plant
      itemView.plantStatusImageView.visibility = VISIBLE
      itemView.pendingTextView.visibility = GONE
      itemView.plantSelectCheckBox.visibility = VISIBLE
      itemView.namesViewGroup.visibility = VISIBLE
      // The user's own thumbnail url wins; the plant's photo url is used only when that one is
      // null, not when it is empty.
      itemView.plantImageView.loadCirclePlantImage(userPlant.snappThrumbPhotoUrl
          ?: plant?.plantPhoto?.plantImage?.url)
      itemView.plantTitleTextView.text = plant?.title

      // Comparing with true treats a null plant as false, so the subtitle shows and the title
      // keeps one line; a hidden subtitle lets the title take two lines.
      if (plant?.isSubTitleInvisible == true) {
        itemView.plantSubTitleTextView.visibility = GONE
        itemView.plantTitleTextView.setLines(2)
      } else {
        itemView.plantTitleTextView.setLines(1)
        itemView.plantSubTitleTextView.text = plant?.subTitle
        itemView.plantSubTitleTextView.visibility = VISIBLE
      }

      with(itemView.plantStatusImageView) {
        // Only "carecal" and "wishlist" pick an icon; any other status, null included, clears the
        // image with resource 0 and hides the view.
        val isVisible = when (userPlant.status) {
          "carecal" -> {
            setImageResource(R.drawable.ic_plant_green)
            true
          }
          "wishlist" -> {
            setImageResource(R.drawable.ic_wishlist_green)
            true
          }
          else -> {
            setImageResource(0)
            false
          }
        }
        visibility = if (isVisible) VISIBLE else GONE
      }

      // Selectable mode overrides the status-icon visibility chosen above, hiding the icon in
      // favour of the checkbox.
      if (isSelectable) {
        itemView.plantStatusImageView.visibility = GONE
        itemView.plantSelectCheckBox.visibility = VISIBLE
        // A row tap toggles the box by clickCount; only the checked-change listener below moves
        // clickCount, so one tap shifts it once.
        itemView.plantViewGroup.setOnClickListener {
          when (clickCount) {
            0 -> {
              itemView.plantSelectCheckBox.isChecked = true
            }
            1 -> {
              itemView.plantSelectCheckBox.isChecked = false
            }
          }
        }
      } else {
        itemView.plantStatusImageView.visibility = VISIBLE
        itemView.plantSelectCheckBox.visibility = GONE
        itemView.plantViewGroup.setOnClickListener { plantClickListener.onPlantClick(userPlant) }
      }

      // Detaching the old listener before setting isChecked keeps the restore step from firing
      // onPlantSelected with a previous row's plant or re-reporting this one.
      itemView.plantSelectCheckBox.setOnCheckedChangeListener(null)
      itemView.plantSelectCheckBox.isChecked = userPlant.isSelected
      // For example, a selected plant restores clickCount to 1, so the next row tap unchecks the
      // box.
      clickCount = if (userPlant.isSelected) 1 else 0
      itemView.plantSelectCheckBox.setOnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
          plantClickListener.onPlantSelected(userPlant, true)
          // For an unchecked row, a tap sets isChecked true, this branch reports (userPlant,
          // true), and clickCount goes from 0 to 1.
          clickCount += 1
        } else {
          plantClickListener.onPlantSelected(userPlant, false)
          clickCount -= 1
        }
      }
    } else {
      itemView.plantStatusImageView.visibility = GONE
      itemView.pendingTextView.visibility = VISIBLE
      itemView.plantSelectCheckBox.visibility = GONE
      itemView.namesViewGroup.visibility = GONE

      // Without a photo url the pending row's click listener is cleared, so a recycled view keeps
      // no listener from its last bind.
      if (TextUtils.isEmpty(userPlant.snappPhotoUrl)) {
        itemView.plantImageView.setImageResource(R.drawable.ic_plant_fallback)
        itemView.plantViewGroup.setOnClickListener(null)
      } else {
        itemView.plantImageView.loadCirclePlantImage(userPlant.snappPhotoUrl)
        itemView.plantViewGroup.setOnClickListener {
          plantClickListener.onSnapClick(userPlant.snapp)
        }
      }
    }
  }

}
