/*
 * Shows a user's permissions as a two-level checklist and returns the entries left checked.
 * onCreate reads the UserManagerBean extra and requests the permission list for its USERID.
 * responseData1 parses the reply's "List" array into QXBean objects, and setData groups them under
 * parents by PID, filling parentBeans and childBeans together so index i of one matches index i of
 * the other. The adapter draws both lists and toggles the ISPURVIEW flag ("1" checked, "0" not) on
 * taps, changing the beans in place. Save collects checked children, never parents, into the
 * QXBean result extra.
 */
package fenviria.vipmanager2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager2.bean.dianpu.QXBean;
import fenviria.vipmanager2.bean.dianpu.UserManagerBean;
import fenviria.vipmanager2.utils.Utils;

public class New_ExpandListActivity extends BaseActivity {
    private ExpandableListView expandableListView;// 权限展示的控件
    private List<QXBean> parentBeans = new LinkedList<QXBean>();// 展示的父列表
    private List<List<QXBean>> childBeans = new LinkedList<List<QXBean>>();// 展示的子列表
    private MyExpandableListViewAdapter adapter;
    /**
     * Flat list from the server; its first entry serves as the root whose MODULEID picks the
     * top-level groups.
     */
    private List<QXBean> qxList;
    private UserManagerBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_expand);
        userBean = (UserManagerBean) getIntent().getSerializableExtra("UserManagerBean");
        expandableListView = (ExpandableListView) findViewById(R.id.expendlist);
        expandableListView.setGroupIndicator(null);// 隐藏自带箭头
        findViewById(R.id.bt_save).setOnClickListener(this);
        // Returning true consumes the click, so a group with no children can't be expanded; other
        // groups fall through to normal expand handling.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // 如果组的元素count个数返回0，就屏蔽掉
                if (childBeans.get(groupPosition).isEmpty()) {
                    return true;
                }

                return false;
            }
        });
        /**
         * 点击每行子项的事件
         */
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Returning false keeps default handling; toggling is done by the row's own click
                // listener set in getChildView.
                return false;
            }
        });

        adapter = new MyExpandableListViewAdapter(this);
        expandableListView.setAdapter(adapter);// 为listView设置适配器
        requestData1();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                Intent data = new Intent();
                // getBackData builds an ArrayList, which is Serializable, so the cast holds and
                // the list travels in the intent.
                data.putExtra("QXBean", (Serializable) getBackData());
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    class GroupHolder {
        public TextView txt;
        public ImageView img;
    }

    class ItemHolder {
        public TextView txt;
        public ImageView img;
    }

    /**
     * Reads the activity's parentBeans and childBeans directly, so changing those lists and
     * calling notifyDataSetChanged is how the view is refreshed; ids are plain positions.
     */
    class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
        private Context context;

        public MyExpandableListViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getGroupCount() {
            return parentBeans.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return childBeans.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return parentBeans.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            // A recycled row keeps its holder in the tag, so the view lookups run only when a row
            // is first inflated.
            GroupHolder groupHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_parent, null);
                groupHolder = new GroupHolder();
                groupHolder.txt = (TextView) convertView.findViewById(R.id.txt);
                groupHolder.img = (ImageView) convertView.findViewById(R.id.img_parent_check);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }

            final QXBean qxBean = parentBeans.get(groupPosition);
            groupHolder.txt.setText(Utils.getContent(qxBean.getMODULENAME()));
            if (qxBean.getISPURVIEW().equals("0")) {
                groupHolder.img.setImageResource(R.drawable.blank);
            } else {
                groupHolder.img.setImageResource(R.drawable.right);
            }
            // The listener is set again on every bind so it captures this row's bean. A tap flips
            // the group and copies the new flag to every child; for example a "1" group with mixed
            // children becomes "0" with all its children "0".
            groupHolder.img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (qxBean.getISPURVIEW().equals("0")) {
                        qxBean.setISPURVIEW("1");
                    } else {
                        qxBean.setISPURVIEW("0");
                    }
                    List<QXBean> list = childBeans.get(groupPosition);
                    for (int i = 0; i < list.size(); i++) {
                        QXBean bean = list.get(i);
                        bean.setISPURVIEW(qxBean.getISPURVIEW());
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ItemHolder itemHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_children, null);
                itemHolder = new ItemHolder();
                itemHolder.txt = (TextView) convertView.findViewById(R.id.txt);
                itemHolder.img = (ImageView) convertView.findViewById(R.id.img_child_check);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }
            final QXBean qxBean = childBeans.get(groupPosition).get(childPosition);
            if (qxBean != null) {
                itemHolder.txt.setText(Utils.getContent(qxBean.getMODULENAME()));
                if (qxBean.getISPURVIEW().equals("0")) {
                    itemHolder.img.setImageResource(R.drawable.blank);
                } else {
                    itemHolder.img.setImageResource(R.drawable.right);
                }
            }
            // Toggles only this child; the parent's flag is not recomputed here, so the group icon
            // keeps its state until the group itself is tapped.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (qxBean.getISPURVIEW().equals("0")) {
                        qxBean.setISPURVIEW("1");
                    } else {
                        qxBean.setISPURVIEW("0");
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    @Override
    void requestData1() {
        execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "2100104");
                // Without a user bean an empty UserID is sent; List and ShopList are always sent
                // empty.
                map.put("UserID", userBean == null ? "" : userBean.getUSERID());
                map.put("List", "");
                map.put("ShopList", "");
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);

            }
        });
    }

    @Override
    void responseData1(HttpBean bean) {
        Log.e("wangqin", bean.toString());
        if (bean.success) {
            String content = bean.content;
            // The reply is parsed into an ordered map, and the "List" value is turned back into
            // text so it can be re-parsed as an array of QXBean.
            LinkedHashMap<String, Object> json = JSONObject.parseObject(content, new TypeReference<LinkedHashMap<String, Object>>() {
            });
            Object strObj = json.get("List");
            qxList = JSON.parseArray(strObj.toString(), QXBean.class);
            // A null or empty list skips setData, so the screen stays blank and nothing is
            // returned as checked.
            if (qxList != null && qxList.size() > 0) {
                setData();
            }
        }
    }

    @Override
    void handlerMessage(Message msg) {

    }

    private void setData() {
        // Groups are the entries whose PID equals the first entry's MODULEID, and children are
        // entries whose PID equals a group's MODULEID. With a first entry whose MODULEID is "A",
        // items under "A" become groups and items under those become rows; deeper levels are not
        // shown.
        QXBean qxBean = null;
        Set<QXBean> temp = new LinkedHashSet<QXBean>();
        qxBean = qxList.get(0);
        int i;
        for (i = 0; i < qxList.size(); i++) {
            if (qxList.get(i).getPID().equals(qxBean.getMODULEID())) {
                temp.add(qxList.get(i));
            }
        }
        Iterator<QXBean> it = temp.iterator();
        while (it.hasNext()) {
            QXBean qxParent = it.next();
            List<QXBean> beans = new ArrayList<QXBean>();
            // A group starts checked and is cleared by any child with ISPURVIEW "0". A group with
            // no children therefore gets "1". A group with an unchecked child is set to "0".
            boolean isChecked = true;
            for (i = 0; i < qxList.size(); i++) {
                if (qxList.get(i).getPID().equals(qxParent.getMODULEID())) {
                    beans.add(qxList.get(i));
                    if (qxList.get(i).getISPURVIEW().equals("0")) {
                        isChecked = false;
                    }
                }
            }
            if (isChecked) {
                qxParent.setISPURVIEW("1");
            } else {
                qxParent.setISPURVIEW("0");
            }
            // Parent and child list are appended in the same pass, which keeps their indices
            // aligned for the adapter.
            parentBeans.add(qxParent);
            childBeans.add(beans);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only child beans with ISPURVIEW "1" are returned, in group order then child order; a checked
     * group with no children adds nothing.
     */
    private List<QXBean> getBackData() {
        List<QXBean> qxBeans = new ArrayList<QXBean>();
        Iterator<List<QXBean>> iterator = childBeans.iterator();
        while (iterator.hasNext()) {
            List<QXBean> next = iterator.next();
            for (int i = 0; i < next.size(); i++) {
                QXBean qxBean = next.get(i);
                if (qxBean.getISPURVIEW().equals("1")) {
                    qxBeans.add(qxBean);
                }
            }
        }
        return qxBeans;
    }
}
