/*
 * Shows a list of people grouped by first letter. Each row has a name and an avatar, plus a letter
 * header that appears only on the first row of each group. buildSectionIndex scans the list to
 * record where each distinct first letter first occurs, and getView asks updateSectionLabel
 * whether its position is one of those starts. The index is rebuilt only in the constructor and in
 * addEntity, so entries added to the list by other means leave the headers stale. The
 * SectionIndexer methods map between positions and letter codes for fast scrolling.
 */
package net.britelix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.britelix.app.R;
import net.britelix.app.entity.FamousEntity;
import net.britelix.app.utils.ImageOptions;

public class FamousAdapter extends BaseAdapter implements SectionIndexer {
    private List<FamousEntity> famousList = null;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Each entry is the list index where one distinct first letter first occurs, in the order the
     * letters are first met. For example, first letters A, A, B, C, C give {0, 2, 3}.
     */
    private int[] sectionPositions;

    public FamousAdapter(Context context,List<FamousEntity> famousList) {
        this.context = context;
        this.famousList = famousList;
        inflater = LayoutInflater.from(context);
        /**
         * 构建每个首字母分组的起始位置
         */
        buildSectionIndex();
    }

    @Override
    public int getCount() {
        return this.famousList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.famousList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final FamousEntity entity = famousList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated against the parent with attachToRoot false, so the row's root layout params
            // come from the list.
            convertView = inflater.inflate(R.layout.activity_group_member_item, parent,false);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name_famous);
            viewHolder.letter = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // This lookup runs on every call, recycled rows included, because the avatar is not cached
        // in the creation branch.
        viewHolder.avatar = (ImageView) convertView
                .findViewById(R.id.image);
        /**
         * 更新分组首字母标签
         */
        updateSectionLabel(viewHolder.letter,position,entity);

        if(famousList.get(position).getName().substring(0, 1).equals("")){
            viewHolder.letter.setVisibility(View.GONE);
        }
        viewHolder.name.setText("" + famousList.get(position).getName());

        String url = "http://cdn.example/"+famousList.get(position).getAuthorAvatar();

        viewHolder.avatar.setTag(url);
        // The placeholder is set first, so a recycled row does not show the previous person's
        // picture while the loader fetches the new URL.
        viewHolder.avatar.setImageResource(R.drawable.no_picture_small);
        if ((viewHolder.avatar.getTag() != null) && viewHolder.avatar.getTag().equals(url)){
            ImageLoader.getInstance().displayImage(url, viewHolder.avatar, ImageOptions.smallPictureOptions);
        }

        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the upper-cased first letter as its char code; a person grouped under "b" gives
        // section 66 ('B'). getPositionForSection compares against codes of the same form.
        return  famousList.get(position).getFirstLetter().toUpperCase().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan that returns the first position whose sort letters begin with the given
        // code. For example, section 67 ('C') with first letters A, A, B, C gives 3. Returns -1
        // when no row matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = famousList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Holds a row's views in its tag; letter and name are found once, but avatar is refreshed on
     * every getView.
     */
    static final class ViewHolder {
        TextView letter;
        TextView name;
        ImageView avatar;

    }

    public void addEntity(FamousEntity entity){
        // New entries go to the end, followed by a full rebuild of the index; the list view is not
        // notified here.
        famousList.add(entity);
        buildSectionIndex();
    }

    private void buildSectionIndex(){
        List<String> letters = new ArrayList<String>();
        for(FamousEntity entity:famousList){
            // contains uses equals, so "a" and "A" count as separate groups in the index, even
            // though the header text is upper-cased.
            if(!letters.contains(entity.getFirstLetter())){
                letters.add(entity.getFirstLetter());
            }
        }
        System.out.println(letters.size());
        // For each letter, the inner loop records the earliest matching index, and break stops
        // later duplicates from overwriting it.
        sectionPositions = new int[letters.size()];
        /**
         * 遍历列表，找出每个首字母第一次出现的位置
         */
        for(int i=0;i<letters.size();i++){
            for(int j =0;j<famousList.size();j++){
                if(famousList.get(j).getFirstLetter().equals(letters.get(i))){
                    sectionPositions[i] = j;
                    break;
                }
            }
        }
    }

    private void updateSectionLabel(TextView letter,int position,FamousEntity entity){

        // Hides the label for each start that does not match and stops at the first match, so the
        // label ends hidden when no start equals the position. With starts {0, 2, 3}, position 2
        // shows its letter and position 1 stays hidden. Both branches are needed because a
        // recycled row may come from a header row.
        for(int sectionPosition:sectionPositions){
            if(position==sectionPosition){
                letter.setVisibility(View.VISIBLE);
                letter.setText(entity.getFirstLetter().toUpperCase());
                break;
            }else
                letter.setVisibility(View.GONE);
        }
    }
}
