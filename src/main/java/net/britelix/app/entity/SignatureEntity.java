/*
 * Reuses SealEntity's fields and parcel format unchanged; its own CREATOR is what makes lists read
 * with it hold SignatureEntity objects.
 */
package net.britelix.app.entity;

import android.os.Parcel;

/** 题跋/款识, 作为 ArrayList extra 传递 (Parcelable); 字段与印章相同 */
public class SignatureEntity extends SealEntity {

    public SignatureEntity() {
    }

    protected SignatureEntity(Parcel in) {
        super(in);
    }

    /**
     * Hides SealEntity.CREATOR for this type; without it, SignatureEntity.CREATOR would resolve to
     * the inherited field and rebuild plain SealEntity objects.
     */
    public static final Creator<SignatureEntity> CREATOR = new Creator<SignatureEntity>() {
        @Override
        public SignatureEntity createFromParcel(Parcel in) {
            return new SignatureEntity(in);
        }

        @Override
        public SignatureEntity[] newArray(int size) {
            return new SignatureEntity[size];
        }
    };
}
