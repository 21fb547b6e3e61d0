package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import java.util.List;

/**
 * Decodes binder transaction codes into the abstract calls below.
 */
public abstract class MeasurementServiceStub extends BinderBase implements EventSender
{

	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
	{
		List list;
		switch (code)
		{
			// Unknown codes, including 3 and 8, return false, so the transaction counts as not
			// handled.
			default:
				return false;
			case 1:
				// Arguments are read in the exact order the caller wrote them. Reordering the
				// reads shifts every later value.
				logEvent(ParcelHelper.readParcelable(data, EventParams.CREATOR), ParcelHelper.readParcelable(data, InstanceIdRequest.CREATOR));
				break;
			case 2:
				setUserProperty(ParcelHelper.readParcelable(data,  ConfigRequest.CREATOR), ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR));
				break;
			case 4:
				resetData(ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR));
				break;
			case 5:
				logEventFrom(ParcelHelper.readParcelable(data,  EventParams.CREATOR), data.readString(), data.readString());
				break;
			case 6:
				setConsent(ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR));
				break;
			case 7:
				// The flag travels as an int, and any nonzero value means true.
				list = getUserProperties(ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR),  data.readInt() != 0 ? true : false);
				
				// Calls with a result write the no-exception header and the result, then return
				// early, skipping the shared write below.
				reply.writeNoException();
				reply.writeTypedList(list);
				return true;
			case 9:
			    byte[] bytes = performAction(ParcelHelper.readParcelable(data,  EventParams.CREATOR), data.readString());
			    reply.writeNoException();
			    reply.writeByteArray(bytes);
				 return true;
			case 10:
				recordEvent(data.readLong(), data.readString(),
						data.readString(), data.readString());
				break;
			case 11:
			    String appId = getAppId(ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR));
				reply.writeNoException();
				reply.writeString(appId);
				return true;
			case 12:
				addConditionalProperty(ParcelHelper.readParcelable(data,  ConditionalProperty.CREATOR), ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR));
				break;
			case 13:
				removeConditionalProperty(ParcelHelper.readParcelable(data,  ConditionalProperty.CREATOR));
				break;
			case 14:
			    list = queryUserProperties(data.readString(), data.readString(),  ParcelHelper.readBoolean(data), ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR));
			    reply.writeNoException();
			    reply.writeTypedList(list);
				return true;
			case 15:
			    list = queryEvents(data.readString(),  data.readString(), data.readString(), ParcelHelper.readBoolean(data));
			    reply.writeNoException();
			    reply.writeTypedList(list);
				return true;
			case 16:
			    list = findConditionalProperties(data.readString(), data.readString(),  ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR));
			    reply.writeNoException();
			    reply.writeTypedList(list);
				return true;
			case 17:
			    list = getUserPropertyNames(data.readString(),  data.readString(), data.readString());
			    reply.writeNoException();
			    reply.writeTypedList(list);
				return true;
			case 18:
				endSession(ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR));
				break;
			case 19:
				onEventData(ParcelHelper.readParcelable(data,  Bundle.CREATOR), ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR));
				break;
			case 20: 
				sendEvents(ParcelHelper.readParcelable(data,  InstanceIdRequest.CREATOR));
				break;
			
		}
		
		// Calls without a result share this reply, which holds only the no-exception header.
		reply.writeNoException();
		return true;
	}


	public MeasurementServiceStub() {
		  // The interface descriptor string passed to the base class for this service.
		  super("com.google.android.gms.measurement.internal.IMeasurementService");
	}

}
