/*
 * Carries one famous author's detail (description, avatar, and lists of seals, signatures and
 * auction records) and can go into an Intent or Bundle as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor reached through CREATOR reads them back in
 * exactly that order. Each list is written with writeTypedList and rebuilt with its element type's
 * own CREATOR. A new field must be added at the same position in both places, or every later value
 * is read from the wrong place in the parcel.
 */
package net.britelix.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** 名家详情: 简介、头像、印章、题跋与拍卖记录 (Parcelable) */
public class AuthorInfoEntity implements Parcelable {
    private String authorDescription;
    private String authorAvatar;
    private ArrayList<SealEntity> seals;
    private ArrayList<SignatureEntity> signatures;
    private ArrayList<AuctionRecordsEntity> auctionRecords;

    public String getAuthorDescription() {
        return authorDescription;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public ArrayList<SealEntity> getSeals() {
        return seals;
    }

    public ArrayList<SignatureEntity> getSignatures() {
        return signatures;
    }

    public ArrayList<AuctionRecordsEntity> getAuctionRecords() {
        return auctionRecords;
    }

    public AuthorInfoEntity() {
    }

    protected AuthorInfoEntity(Parcel in) {
        authorDescription = in.readString();
        authorAvatar = in.readString();
        // createTypedArrayList returns null for a list that was written as null, so a missing list
        // stays null across the parcel.
        seals = in.createTypedArrayList(SealEntity.CREATOR);
        // SignatureEntity.CREATOR makes these entries real SignatureEntity objects, not plain
        // SealEntity ones.
        signatures = in.createTypedArrayList(SignatureEntity.CREATOR);
        auctionRecords = in.createTypedArrayList(AuctionRecordsEntity.CREATOR);
    }

    public static final Creator<AuthorInfoEntity> CREATOR = new Creator<AuthorInfoEntity>() {
        @Override
        public AuthorInfoEntity createFromParcel(Parcel in) {
            return new AuthorInfoEntity(in);
        }

        @Override
        public AuthorInfoEntity[] newArray(int size) {
            return new AuthorInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authorDescription);
        dest.writeString(authorAvatar);
        dest.writeTypedList(seals);
        dest.writeTypedList(signatures);
        dest.writeTypedList(auctionRecords);
    }

    /** 名家的一条拍卖记录 */
    public static class AuctionRecordsEntity implements Parcelable {
        private String name;
        private double price;
        private String image;

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public String getImage() {
            return image;
        }

        public AuctionRecordsEntity() {
        }

        /**
         * The same rule holds inside each record: name, price and image are read in the order
         * writeToParcel writes them.
         */
        protected AuctionRecordsEntity(Parcel in) {
            name = in.readString();
            price = in.readDouble();
            image = in.readString();
        }

        public static final Creator<AuctionRecordsEntity> CREATOR = new Creator<AuctionRecordsEntity>() {
            @Override
            public AuctionRecordsEntity createFromParcel(Parcel in) {
                return new AuctionRecordsEntity(in);
            }

            @Override
            public AuctionRecordsEntity[] newArray(int size) {
                return new AuctionRecordsEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeDouble(price);
            dest.writeString(image);
        }
    }
}
