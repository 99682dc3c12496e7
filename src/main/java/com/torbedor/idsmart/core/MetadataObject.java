package com.torbedor.idsmart.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.torbedor.idsmart.util.StringUtils;

/**
 * Represents a metadata object.
 *
 */
public class MetadataObject implements Parcelable
{
	/**
	 * Type of metadata object contents.
	 */
	public enum Type 
	{
		/**
		 * An element containing document data.
		 */
		Document,

		/**
		 * An element containing machine readable zone data.
		 */
		MachineReadableZone,

		/**
		 * An element containing icao travel document data.
		 */
		IcaoDocument,
	}

	/**
	 * Rebuilds a plain MetadataObject from a parcel written by writeToParcel.
	 */
	public static final Parcelable.Creator<MetadataObject> CREATOR = new Parcelable.Creator<MetadataObject>() 
	{
		public final MetadataObject createFromParcel(Parcel in) 
		{
			return new MetadataObject(in);
		}

		public final MetadataObject[] newArray(int size) 
		{
			return new MetadataObject[size];
		}
	};
	
	/**
	 * Type of metadata object.
	 */
	private final Type mType;

	/**
	 * Some value, that could be tracked in fields.
	 */
	private String mValue;
	
	/**
	 * Initialize new metadata descriptor.
	 */
	public MetadataObject(Parcel in)
	{
		// The type is stored as its ordinal, so reordering or removing Type constants breaks
		// existing parcels. An out-of-range value throws ArrayIndexOutOfBoundsException.
		mType = Type.values()[in.readInt()];
		mValue = in.readString();
	}
	
	/**
	 * Initialize new metadata descriptor.
	 * 
	 * @param type Type of metadata object.
	 */
	public MetadataObject(Type type)
	{
		// Type is required because writeToParcel uses its ordinal; the value stays null until
		// setValue.
		if(type == null)
			throw new NullPointerException("Type object is null");
		
		mType = type;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
    public int describeContents() 
    {
		return 0;
	}

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) 
    {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof MetadataObject))
			return false;
		MetadataObject other = (MetadataObject) obj;
		if (mType != other.mType)
			return false;
		// Null values are compared through StringUtils.isEqual rather than equals.
		if (!StringUtils.isEqual(mValue, other.mValue))
			return false;
		return true;
	}

    /**
     * Return the metadata class type.
     *
     * @return Type of contents of metadata object, one of followings:
     * {@code Document}, {@code MachineReadableZone}, {@code IcaoDocument}.
     */
	public Type getType()
    {
        return mType;
    }

	/**
	 * Return value of this object.
	 * 
	 * @return String value of this object.
	 */
	public String getValue()
	{
		return mValue;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
    @Override
    public int hashCode() 
    {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mType == null) ? 0 : mType.hashCode());
		result = prime * result + ((mValue != null) ? mValue.hashCode() : 0);
		return result;
	}

	/**
	 * Set new value of this object.
	 * 
	 * @param value New value of this object.
	 */
	void setValue(String value)
	{
		mValue = value;
	}
	
	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	public void writeToParcel(Parcel dest, int flags) 
    {
		// The type ordinal goes first and then the value; subclasses write their own fields after
		// this call.
		dest.writeInt(mType.ordinal());
		dest.writeString(mValue);
    }
}
