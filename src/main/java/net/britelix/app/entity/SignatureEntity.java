package net.britelix.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 题跋/款识, 作为 ArrayList extra 传递 (Parcelable) */
public class SignatureEntity implements Parcelable {
    private int id;
    private String name;
    private String authorName;
    private int authorID;
    private String firstLetter;
    private String image;
    private double width;
    private double height;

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

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getAuthorID() {
        return authorID;
    }

    public void setAuthorID(int authorID) {
        this.authorID = authorID;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public SignatureEntity() {
    }

    protected SignatureEntity(Parcel in) {
        id = in.readInt();
        name = in.readString();
        authorName = in.readString();
        authorID = in.readInt();
        firstLetter = in.readString();
        image = in.readString();
        width = in.readDouble();
        height = in.readDouble();
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(authorName);
        dest.writeInt(authorID);
        dest.writeString(firstLetter);
        dest.writeString(image);
        dest.writeDouble(width);
        dest.writeDouble(height);
    }
}
