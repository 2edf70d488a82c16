/*
 * Groups one search's results into four lists: authors, seals, signatures and auction records,
 * each staying null if never filled. AuthorEntity is a separate plain class with id, name, avatar
 * and first letter. It does not extend DataSupport like FamousEntity, so it cannot be saved to the
 * LitePal table.
 */
package net.britelix.app.entity;

import java.util.List;

/** 搜索结果: 名家、印章、题跋、拍卖记录 */
public class SearchResultEntity {
    private List<AuthorEntity> authors;
    private List<SealEntity> seals;
    private List<SignatureEntity> signatures;
    /**
     * Named records, but it holds AuctionEntity list rows.
     */
    private List<AuctionEntity> records;

    public List<AuthorEntity> getAuthors() {
        return authors;
    }

    public List<SealEntity> getSeals() {
        return seals;
    }

    public List<SignatureEntity> getSignatures() {
        return signatures;
    }

    public List<AuctionEntity> getRecords() {
        return records;
    }

    /** 搜索到的名家 */
    public static class AuthorEntity {
        private int id;
        private String name;
        private String authorAvatar;
        private String firstLetter;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuthorAvatar() {
            return authorAvatar;
        }

        public void setAuthorAvatar(String authorAvatar) {
            this.authorAvatar = authorAvatar;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }
    }
}
