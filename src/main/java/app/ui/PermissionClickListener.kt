/*
 * Handles clicks on the permission manager screen, and clickType picks the action: 0 goes back, 1
 * edits or saves, and any other value opens help. For type 1, the first click, while
 * adapter.isDimmed is false, relabels the update button, sets the flag and rebinds the list. The
 * next click sums child permissions into their parents and sends the selected group's menu items
 * through MenuPermissionTask. Its Boolean outcome is passed to PermissionStateObserver.
 */
package app.ui

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData

import com.gymindia.partner.R
import com.obdazo.ims.features.user.PermissionManagerActivity
import com.obdazo.ims.model.MenuItemVo
import com.obdazo.ims.model.MenuPermRequestVo

import app.session.HelpCache
import app.util.FlowUtils

class PermissionClickListener(private val activity: PermissionManagerActivity, private val clickType: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            0 ->  // If back button clicked
                activity.onBackPressed()

            1 -> { // If update/save button clicked
                if (activity.adapter.isDimmed) {
                    val selectedItems = activity.selectedItems; // Parent menu items
                    val childMenuList = activity.permissionItems

                    // Each parent gets its children by matching parentId to menuId. A parent flag
                    // is true if any child has it: children with isView true,false and isAdd
                    // false,false give the parent isView true and isAdd false. A parent with no
                    // matching children ends with all four flags false.
                    for (parent in selectedItems) {
                        val childMenu = ArrayList<MenuItemVo>();
                        for (child in childMenuList) {
                            if (child.parentId == parent.menuId) {
                                childMenu.add(child);
                            }
                        }

                        parent.isView = childMenu.any { it.isView }
                        parent.isAdd = childMenu.any { it.isAdd };
                        parent.isEdit = childMenu.any { it.isEdit };
                        parent.isDelete = childMenu.any { it.isDelete };
                    }

                    val request = MenuPermRequestVo();
                    request.setId(activity.findSelectedGroupId());
                    // Parents are added before children, and both lists go in the same request.
                    request.addMenuItems(selectedItems);
                    request.addMenuItems(childMenuList);

                    val vm = activity.userViewModel.value;
                    val resultLiveData = MutableLiveData<Boolean>();
                    // The task writes to resultLiveData, which is observed only after the launch.
                    // LiveData still gives its latest value to a newly active observer, so a
                    // result set before observe is not lost.
                    FlowUtils.launch(FlowUtils.viewModelScope(vm), null, MenuPermissionTask(vm, request, resultLiveData), 3);
                    resultLiveData.observe(activity, PermissionStateObserver(activity, 1));
                } else { // Enable and show UPDATE button
                    (activity.findCachedViewById(R.id.actionUpdate) as AppCompatTextView).text = "Update"
                    (activity.findCachedViewById(R.id.actionUpdate) as AppCompatTextView).setBackgroundResource(R.color.colorGreen)

                    // Setting the flag makes the next click take the save path.
                    // notifyDataSetChanged rebinds every row so the adapter's rows reflect the new
                    // flag.
                    activity.adapter.isDimmed = true;
                    activity.adapter.notifyDataSetChanged();
                }
            }

            else ->  // help button
                HelpCache.showHelp(activity, "Manage Permission")
        }
    }
}
