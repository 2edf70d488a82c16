/*
 * Orders famous authors by their sort letter and always puts the "#" group after every letter.
 */
package net.britelix.app.utils;

import java.util.Comparator;

import net.britelix.app.entity.FamousEntity;

/** 按首字母排序名家, "#" 排在最后 */
public class SortLetterComparator implements Comparator<FamousEntity> {

    @Override
    public int compare(FamousEntity o1, FamousEntity o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        boolean other1 = "#".equals(l1);
        boolean other2 = "#".equals(l2);
        if (other1 || other2) {
            // Two "#" entries compare as equal. With "#" against "B", the result is 1 for the "#"
            // side and -1 for the letter side, so "B" comes first.
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        // Letters compare as plain strings, so "A" precedes "B".
        return l1.compareTo(l2);
    }
}
