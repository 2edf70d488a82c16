/*
 * A famous author stored as a LitePal row; DataSupport supplies the saving and querying that
 * CatalogFragment uses to replace and re-read the table. sortLetters is the only field with a
 * setter, and CatalogFragment.loadAuthors fills it with one capital letter or "#" for sorting.
 */
package net.britelix.app.entity;

import org.litepal.crud.DataSupport;

/** 名家, 存入数据库 (DataSupport) */
public class FamousEntity extends DataSupport {
    private int id;
    private String name;
    private String authorAvatar;
    private String firstLetter;
    private String sortLetters;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
