/*
 * Drives the name suggestion popup for DiscernResultActivity. After each edit it hides the popup
 * when the field is empty; otherwise it runs a LitePal LIKE query on FamousEntity, stores the
 * matches in the activity's suggestions field and hands them to showSuggestions.
 */
package net.britelix.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import net.britelix.app.entity.FamousEntity;

import com.orhanobut.logger.Logger;

import org.litepal.crud.DataSupport;

class DiscernSearchWatcher implements TextWatcher {
    final DiscernResultActivity activity;

    DiscernSearchWatcher(DiscernResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Logger.d("ABC : =========onTextChanged==========");
        // When fromSuggestion is true, this one edit skips the lookup and the flag is cleared, so
        // the next typed edit searches again.
        if (activity.fromSuggestion) {
            activity.fromSuggestion = false;
            return;
        }
        int length = editable.length();
        if (length <= 0) {
            if (activity.suggestPopup != null && activity.suggestPopup.isShowing()) {
                activity.suggestPopup.dismiss();
            }
        } else {
            // 每个字符后插入通配符 '%'
            char[] chars = new char[length << 1];
            int index = 0;
            for (int i = 0; i < length; i++) {
                chars[index] = editable.charAt(i);
                chars[++index] = '%';
                index = (i + 1) << 1;
            }
            String kw = new String(chars);
            // For input "ab" the loop builds "a%b%", so the pattern is "%a%b%". It matches any
            // name holding a and then b in that order, with anything before, between or after
            // them.
            activity.suggestions = DataSupport.where("name like ?", "%" + kw).find(FamousEntity.class);
            Logger.d(activity.suggestions);
            activity.showSuggestions(activity.suggestions);
        }
    }
}
