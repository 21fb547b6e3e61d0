/*
 * Binder stub that unpacks incoming transactions by code and forwards them to the abstract
 * EventSender methods a subclass implements. Each case reads arguments from the data parcel in a
 * fixed order, which must match the order the caller wrote them in. Cases with a result write an
 * empty exception header, then the result, and return at once. Void cases break to the shared
 * header write after the switch.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class MeasurementServiceStub extends BinderBase implements EventSender
{

	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		// Holds whichever typed list a query case returns before it is written to the reply.
		List list;
		switch (code)
		{
			// Unmatched codes, including 3 and 8, return false without touching the reply.
			default:
				return false;
			case 1:
				sendEventToService(ParcelHelper.readParcelable(data, EventParams.CREATOR), ParcelHelper.readParcelable(data, InstanceIdRequest.CREATOR));
				break;
			case 2:
				setUserProperty(ParcelHelper.readParcelable(data,  ParcelData.CREATOR), ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR));
				break;
			case 4:
				sendAppLaunch(ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR));
				break;
			case 5:
				sendEventWithPackage(ParcelHelper.readParcelable(data,  EventParams.CREATOR), data.readString(), data.readString());
				break;
			case 6:
				sendMeasurementEnabled(ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR));
				break;
			case 7:
				// The flag arrives as an int; any nonzero value becomes true.
				list = getAllUserProperties(ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR),  data.readInt() != 0 ? true : false);
				
				reply.writeNoException();
				reply.writeTypedList(list);
				return true;
			case 9:
			    byte[] bytes = logAndBundleEvent(ParcelHelper.readParcelable(data,  EventParams.CREATOR), data.readString());
			    reply.writeNoException();
			    reply.writeByteArray(bytes);
				 return true;
			case 10:
				// Arguments are read as one long followed by three strings, in that order.
				setCurrentScreen(data.readLong(), data.readString(),
						data.readString(), data.readString());
				break;
			case 11:
			    String appId = getAppInstanceId(ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR));
				reply.writeNoException();
				reply.writeString(appId);
				return true;
			case 12:
				sendPropertyWithOrigin(ParcelHelper.readParcelable(data,  ConditionalProperty.CREATOR), ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR));
				break;
			case 13:
				sendProperty(ParcelHelper.readParcelable(data,  ConditionalProperty.CREATOR));
				break;
			case 14:
			    // Case 14 reads its boolean through ParcelHelper, while case 7 reads a raw int.
			    list = getUserProperties(data.readString(), data.readString(),  ParcelHelper.readBoolean(data), ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR));
			    reply.writeNoException();
			    reply.writeTypedList(list);
				return true;
			case 15:
			    list = getUserPropertiesForApp(data.readString(),  data.readString(), data.readString(), ParcelHelper.readBoolean(data));
			    reply.writeNoException();
			    reply.writeTypedList(list);
				return true;
			case 16:
			    list = getConditionalProperties(data.readString(), data.readString(),  ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR));
			    reply.writeNoException();
			    reply.writeTypedList(list);
				return true;
			case 17:
			    list = getConditionalPropertiesByPackage(data.readString(),  data.readString(), data.readString());
			    reply.writeNoException();
			    reply.writeTypedList(list);
				return true;
			case 18:
				resetData(ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR));
				break;
			case 19:
				setDefaultEventParameters(ParcelHelper.readParcelable(data,  Bundle.CREATOR), ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR));
				break;
			case 20: 
				sendConsentSettings(ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR));
				break;
			
		}
		
		// Reached only by the void cases; the zero exception header tells the caller that the call
		// completed normally.
		reply.writeNoException();
		return true;
	}


	/**
	 * Registers this stub under the measurement service interface descriptor passed to BinderBase.
	 */
	public MeasurementServiceStub() {
		  super("com.google.android.gms.measurement.internal.IMeasurementService");
	}

}
