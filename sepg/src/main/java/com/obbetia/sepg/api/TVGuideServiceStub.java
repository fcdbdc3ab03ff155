/*
 * Turns Binder transactions for the SepgApi interface into direct calls on the subclass that
 * implements it. onTransact first checks the interface token. It then reads the arguments from the
 * data parcel in a fixed order, calls the one method tied to codes 1 to 123, and writes a
 * no-exception header followed by any result into the reply. Object arguments and results carry an
 * int presence flag ahead of their bytes, strings and string lists carry their own null encoding,
 * and booleans travel as ints. The class declares no fields, so each call depends only on the
 * incoming parcel and on the subclass.
 */
package com.obbetia.sepg.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.obbetia.sepg.api.model.EpgChannel;
import com.obbetia.sepg.api.model.ProgDetailReq;
import com.obbetia.sepg.api.model.SeasonBookInfo;
import com.obbetia.sepg.api.model.ServiceConfig;
import com.obbetia.sepg.api.model.circle.SendCircleInfo;
import com.obbetia.sepg.api.model.circle.SendCircleItemInfo;
import com.obbetia.sepg.api.model.circle.SendVirtualChannel;
import com.obbetia.sepg.api.model.social.SendCommentInfo;
import com.obbetia.sepg.api.model.social.SendItemInfo;
import com.obbetia.sepg.api.model.social.SendRefreshInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.CategoryListResponse;
import com.obbetia.sepg.api.response.ChannelCategoryListResponse;
import com.obbetia.sepg.api.response.ChannelListResponse;
import com.obbetia.sepg.api.response.ChannelProgListResponse;
import com.obbetia.sepg.api.response.ChannelTwoProgResponse;
import com.obbetia.sepg.api.response.ChannelWeekProgListResponse;
import com.obbetia.sepg.api.response.ForecastProgListResponse;
import com.obbetia.sepg.api.response.HeartBeatResponse;
import com.obbetia.sepg.api.response.MainPageRecommendResponse;
import com.obbetia.sepg.api.response.PlayingProgListResponse;
import com.obbetia.sepg.api.response.PlayingReportResponse;
import com.obbetia.sepg.api.response.ProgDetailInfoResponse;
import com.obbetia.sepg.api.response.ProgListResponse;
import com.obbetia.sepg.api.response.ProgPersonInfoResponse;
import com.obbetia.sepg.api.response.ProgTextInfoResponse;
import com.obbetia.sepg.api.response.RecommendCategoryListResponse;
import com.obbetia.sepg.api.response.RecommendProgListResponse;
import com.obbetia.sepg.api.response.RelatedProgListResponse;
import com.obbetia.sepg.api.response.SeasonBookEventListResponse;
import com.obbetia.sepg.api.response.SeasonBookListResponse;
import com.obbetia.sepg.api.response.ServerStatusResponse;
import com.obbetia.sepg.api.response.circle.CheckCircleNameResponse;
import com.obbetia.sepg.api.response.circle.CircleGroupListResponse;
import com.obbetia.sepg.api.response.circle.CircleInfoResponse;
import com.obbetia.sepg.api.response.circle.CircleItemListResponse;
import com.obbetia.sepg.api.response.circle.CircleListResponse;
import com.obbetia.sepg.api.response.circle.CommentListResponse;
import com.obbetia.sepg.api.response.circle.NewCircleNoticeResponse;
import com.obbetia.sepg.api.response.circle.ParticipantListResponse;
import com.obbetia.sepg.api.response.circle.VirtualChannelListResponse;
import com.obbetia.sepg.api.response.circle.VirtualChannelScheduleListResponse;
import com.obbetia.sepg.api.response.social.AttentionBuddyListResponse;
import com.obbetia.sepg.api.response.social.AttentionProgListResponse;
import com.obbetia.sepg.api.response.social.BuddyListResponse;
import com.obbetia.sepg.api.response.social.BuddyWatchingProgListResponse;
import com.obbetia.sepg.api.response.social.ItemListResponse;
import com.obbetia.sepg.api.response.social.PollChoiceInfoResponse;
import com.obbetia.sepg.api.response.social.PollDetailListResponse;
import com.obbetia.sepg.api.response.social.PollListResponse;
import com.obbetia.sepg.api.response.social.PollResultInfoResponse;
import com.obbetia.sepg.api.response.social.RecommendInfoResponse;
import com.obbetia.sepg.api.response.social.ShareInfoResponse;
import com.obbetia.sepg.api.response.social.SocialNewNoticeResponse;
import com.obbetia.sepg.api.response.social.UserInfoResponse;

import java.util.List;
import java.util.Map;

/**
 * Binder-side dispatcher for SepgApi. Each transaction code from 1 to 123 maps to exactly one
 * abstract SepgApi method, which subclasses supply. The codes and the order in which each case
 * reads its arguments form the wire format shared with whatever client builds the parcels. A
 * Parcel carries no field names or type tags, and every read simply consumes the next bytes.
 * Renumbering a case, or reordering, adding or dropping a read, therefore silently misaligns every
 * caller built against the current layout.
 */
public abstract class TVGuideServiceStub extends Binder implements SepgApi {
    /**
     * attachInterface ties this object to the descriptor, so queryLocalInterface with the same
     * string returns this instance. In-process callers can then call the methods directly without
     * any parceling. The same literal appears in every enforceInterface call and in the descriptor
     * reply near the end of the switch, and all copies must change together.
     */
    public TVGuideServiceStub() {
        // Passing this as the IInterface means a local queryLocalInterface lookup returns the stub
        // itself. Because the registration happens in the constructor, every instance answers to
        // the descriptor from the moment it exists, before any transaction can arrive.
        attachInterface(this, "com.obbetia.sepg.api.TVGuideServiceInterface");
    }

    /**
     * The stub is itself the Binder handed to clients, so it is its own IInterface binder.
     */
    @Override // android.os.IInterface
    public IBinder asBinder() {
        // Returning the same object that receives transactions means a client holding this IBinder
        // and a client holding the interface both reach the same onTransact.
        return this;
    }

    /**
     * Returns true for each code it handles, once the reply is complete. The data parcel is read
     * strictly from front to back, so each case must consume exactly what its caller wrote, in the
     * same order. If the called method throws, the exception leaves onTransact before
     * writeNoException runs, so this method writes no success header for that call.
     */
    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Each case has its own braces, so locals such as value, first and response can be
        // declared again in every case without clashing. No case falls through to the next one,
        // because each block ends in return.
        switch (code) {
            // Code 1 layout: one string in, nothing out except the exception header.
            case 1: {
                // enforceInterface reads the interface token the caller wrote first and throws
                // SecurityException if it names a different descriptor. It must be the first read
                // in every case because the token sits at the start of the parcel, ahead of all
                // arguments.
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                // readString returns null when the caller wrote a null string, so setServer may
                // receive null as well as an empty or ordinary string.
                String value = data.readString();
                // setServer receives the string exactly as read. Nothing is trimmed or checked
                // here, so all validation of the value has to happen inside setServer.
                setServer(value);
                // The success header is written only after setServer returns. A method that throws
                // therefore never leaves a success header behind. The caller reads this header
                // before anything else in the reply.
                reply.writeNoException();
                // Returning true marks the code as handled. For this code the caller then reads
                // only the exception header written just above.
                return true;
            }
            // Code 2 layout: a null flag plus an optional ServiceConfig in, header only out.
            case 2: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                // Nullable parcelable convention: an int of 0 means null and no object bytes
                // follow; any nonzero int means a ServiceConfig follows. The caller must write the
                // flag for non-null objects too. Otherwise the object's first int would be taken
                // as the flag, and the rest of the parcel would be misread.
                ServiceConfig config = data.readInt() != 0 ? ServiceConfig.CREATOR.createFromParcel(data) : null;
                // configure runs only after the whole ServiceConfig has been unparceled. An
                // exception from createFromParcel therefore leaves before configure is called, and
                // no header is written.
                configure(config);
                reply.writeNoException();
                return true;
            }
            // Code 3 layout: one possibly null string in, header only out.
            case 3: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String value = data.readString();
                // setToken gets the string as read. The reply tells the caller only that no
                // exception was raised, not whether the value was used.
                setToken(value);
                reply.writeNoException();
                return true;
            }
            // Code 4 layout: one string in, nullable HeartBeatResponse out.
            case 4: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String value = data.readString();
                // sendHeartBeat may return null. The caller tells that case apart through the
                // presence flag written below, not through an empty object.
                HeartBeatResponse response = sendHeartBeat(value);
                reply.writeNoException();
                // Results use the same convention as arguments: 1 followed by the object, or a
                // lone 0 for null. The caller must read this flag before unparceling, because a
                // null result leaves no object bytes in the reply.
                if (response != null) {
                    reply.writeInt(1);
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which tells the object
                    // it is being written as a call's return value rather than as an argument.
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 5 layout: no arguments and no result, so the reply holds only the exception
            // header.
            case 5: {
                // The data parcel for this code holds only the interface token, so
                // enforceInterface is the only read.
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                // init runs on the Binder thread of this call and blocks the caller until it
                // returns, since the transaction is answered only afterwards.
                init();
                reply.writeNoException();
                return true;
            }
            // Code 6 layout: no arguments, nullable ServerStatusResponse out. A null status
            // reaches the caller as a lone 0 after the header.
            case 6: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                ServerStatusResponse response = getServerStatus();
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Codes 7 to 10 return a bare int with no null flag. The caller reads exactly one int
            // after the header.
            case 7: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                // The int goes out unchanged, so any value getLastErrorCode returns, including
                // negatives, reaches the caller as is.
                int result = getLastErrorCode();
                reply.writeNoException();
                // The result follows the header directly, so the caller reads the exception header
                // first and then exactly one int.
                reply.writeInt(result);
                return true;
            }
            // Code 8 uses the same bare-int shape as code 7. A caller that expected a presence
            // flag here would consume the version value itself as the flag and then find nothing
            // left to read.
            case 8: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int result = getVersion();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            // getStatus's value is written verbatim. Zero is an ordinary result here, not a null
            // marker, because no flag comes before it.
            case 9: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int result = getStatus();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            // getCount's result goes out as a plain int. A count of 0 and a negative count both
            // arrive unaltered, because the stub applies no clamp or check.
            case 10: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int result = getCount();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            // Code 11 layout: a typed list of EpgChannel in, nullable ChannelCategoryListResponse
            // out.
            case 11: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                // createTypedArrayList reads a length and then that many flagged EpgChannel
                // entries. A length of -1 yields null rather than an empty list, and individual
                // elements may also be null. queryChannelCategories therefore has to handle a null
                // list, an empty list and null entries.
                List<EpgChannel> channels = data.createTypedArrayList(EpgChannel.CREATOR);
                // createTypedArrayList builds the whole list before this call, so
                // queryChannelCategories sees a complete list and does not touch the parcel.
                ChannelCategoryListResponse response = queryChannelCategories(channels);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 12 uses the same list layout as code 11 and differs only in the method it
            // calls.
            case 12: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                // The same null and empty rules as in code 11 apply to the list passed to
                // queryCategoriesByIds.
                List<EpgChannel> channels = data.createTypedArrayList(EpgChannel.CREATOR);
                // Example: a caller that writes length 2 followed by two flagged channels leads
                // queryCategoriesByIds to receive a two-element list. A caller that writes -1
                // leads it to receive null.
                ChannelCategoryListResponse response = queryCategoriesByIds(channels);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 13 layout: no arguments, nullable ChannelCategoryListResponse out. This is the
            // same result type as codes 11 and 12, so a caller can unparcel all three replies the
            // same way.
            case 13: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                ChannelCategoryListResponse response = queryAllCategories();
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 14 layout: no arguments, nullable ChannelListResponse out. The field layout
            // after the flag is decided entirely by ChannelListResponse.writeToParcel, and the
            // caller's CREATOR must mirror it.
            case 14: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                ChannelListResponse response = queryChannels();
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 15 layout: no arguments, nullable ChannelProgListResponse out. Codes 17 to 20
            // return this same type from int and string inputs.
            case 15: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                ChannelProgListResponse response = queryLiveChannelPrograms();
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 16 layout: one int in, nullable PlayingReportResponse out.
            case 16: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                // The int is passed on without a range check, so zero, negatives and any other int
                // value reach reportPlaying.
                int value = data.readInt();
                // reportPlaying receives the int exactly as sent. Example: a caller writing 0 gets
                // reportPlaying(0), with no substitution of a default.
                PlayingReportResponse response = reportPlaying(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 17 layout: one int in, nullable ChannelProgListResponse out. For example, a
            // caller writing 42 causes queryChannelProgramsById(42) to run.
            case 17: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int value = data.readInt();
                ChannelProgListResponse response = queryChannelProgramsById(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 18 layout: one possibly null string in, nullable ChannelProgListResponse out.
            // It has the same result type as code 17 but takes a string instead of an int.
            case 18: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String value = data.readString();
                ChannelProgListResponse response = queryProgramsByName(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 19 layout: two strings followed by two ints, in that order, then a nullable
            // ChannelProgListResponse out.
            case 19: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                // The caller must write the arguments in exactly this order. Parcel does not check
                // types, so writing the ints before the strings hands garbage to
                // queryChannelPrograms instead of raising an error that names the field.
                String first = data.readString();
                String second = data.readString();
                int third = data.readInt();
                int fourth = data.readInt();
                // Trace: writes of "a", "b", 3 and 7 reach queryChannelPrograms as ("a", "b", 3,
                // 7). The ints are passed exactly as sent, so 0 and negatives go through.
                ChannelProgListResponse response = queryChannelPrograms(first, second, third, fourth);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 20 layout: three strings in, nullable ChannelProgListResponse out. Any of the
            // three may be null.
            case 20: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String first = data.readString();
                String second = data.readString();
                String third = data.readString();
                // The three strings are passed in read order, and the stub neither parses nor
                // checks them. Any text, including null, reaches queryChannelProgramsByDate
                // unchanged.
                ChannelProgListResponse response = queryChannelProgramsByDate(first, second, third);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 21 layout: two ints in, nullable ProgListResponse out. The first int read goes
            // to the first parameter.
            case 21: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                // Example: writes of 0 and 20 become queryProgramList(0, 20). No bound is checked,
                // so a negative second int also goes through.
                ProgListResponse response = queryProgramList(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 22 has the same two-int layout as code 21. Because both codes share a shape, a
            // caller using the wrong code still gets a well-formed reply from the other method.
            case 22: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                // queryRelatedPrograms receives the two ints in the order they were written, the
                // same order code 21 uses for queryProgramList.
                ProgListResponse response = queryRelatedPrograms(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 23 layout: one int in, nullable ChannelTwoProgResponse out.
            case 23: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int value = data.readInt();
                ChannelTwoProgResponse response = queryTwoWeekPrograms(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 24 layout: one int in, nullable ChannelWeekProgListResponse out. Its input
            // shape matches code 23, so only the code decides which method runs and which result
            // type the caller must unparcel.
            case 24: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int value = data.readInt();
                ChannelWeekProgListResponse response = queryWeekPrograms(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 25 layout: no arguments, nullable CategoryListResponse out. This result type
            // differs from the ChannelCategoryListResponse of code 13, so the caller must pick the
            // matching CREATOR.
            case 25: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                CategoryListResponse response = queryCategories();
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 26 layout: no arguments, nullable RecommendCategoryListResponse out.
            case 26: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                RecommendCategoryListResponse response = queryRecommendCategories();
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 27 layout: one int in, nullable RecommendProgListResponse out. The int reaches
            // queryRecommendPrograms without a range check.
            case 27: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int value = data.readInt();
                RecommendProgListResponse response = queryRecommendPrograms(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 28 layout: three ints in, nullable ProgListResponse out. The ints map to
            // queryProgramListPaged's parameters in read order.
            case 28: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                int third = data.readInt();
                // Trace: writes of 5, 1 and 10 arrive as queryProgramListPaged(5, 1, 10). Because
                // all three are plain ints, a caller that swaps any two of them goes undetected.
                ProgListResponse response = queryProgramListPaged(first, second, third);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 29 layout: no arguments, nullable MainPageRecommendResponse out.
            case 29: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                MainPageRecommendResponse response = queryMainPageRecommend();
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Codes 30 and 31 share a three-int layout and a RelatedProgListResponse result, and
            // differ only in the method they call.
            case 30: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                int third = data.readInt();
                // queryRelatedPage and queryRelatedPageAlt receive the ints in the same order. A
                // caller switching between codes 30 and 31 needs no change in what it writes, only
                // in the code it sends.
                RelatedProgListResponse response = queryRelatedPage(first, second, third);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 31: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                int third = data.readInt();
                RelatedProgListResponse response = queryRelatedPageAlt(first, second, third);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 32 layout: one int in, nullable PlayingProgListResponse out.
            case 32: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int value = data.readInt();
                PlayingProgListResponse response = queryPlayingPrograms(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 33 layout: one int in, nullable ForecastProgListResponse out.
            case 33: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int value = data.readInt();
                ForecastProgListResponse response = queryForecast(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 34 layout: two ints in, nullable ProgTextInfoResponse out. The first int
            // written becomes the first argument to queryProgramText.
            case 34: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                ProgTextInfoResponse response = queryProgramText(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 35 layout: two ints in, header only out. Nothing in the reply reports the
            // outcome of setPreference.
            case 35: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                // Nothing follows the header, so a caller cannot tell from the reply whether
                // setPreference changed anything. Only a thrown exception stops the header from
                // being written.
                setPreference(first, second);
                reply.writeNoException();
                return true;
            }
            // Code 36 layout: an int and then a boolean in, nullable BaseResponse out.
            case 36: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                // A boolean travels as an int, and any nonzero value is true. A caller writing 2
                // or -1 therefore gets true, not an error.
                boolean second = data.readInt() != 0;
                // Trace: writes of 9 and 1 call setReminder(9, true), and writes of 9 and 0 call
                // setReminder(9, false).
                BaseResponse response = setReminder(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 37 layout: one int in, nullable BaseResponse out. It has the same shape as
            // codes 82 to 84 and 97.
            case 37: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int value = data.readInt();
                BaseResponse response = removeItem(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 38 layout: no arguments, nullable SeasonBookListResponse out.
            case 38: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                SeasonBookListResponse response = querySeasonBooks();
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 39 layout: no arguments, nullable SeasonBookEventListResponse out. This is the
            // same result type code 40 returns, so both replies unparcel through one CREATOR.
            case 39: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                SeasonBookEventListResponse response = querySeasonBookEvents();
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 40 layout: a null flag plus an optional SeasonBookInfo in, nullable
            // SeasonBookEventListResponse out.
            case 40: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                // When the flag is 0, bookSeasonEvents receives null and no SeasonBookInfo bytes
                // are consumed.
                SeasonBookInfo bookInfo = data.readInt() != 0 ? SeasonBookInfo.CREATOR.createFromParcel(data) : null;
                // bookSeasonEvents is called only after the optional SeasonBookInfo has been read
                // in full. The last bytes of the data parcel therefore belong to that object, or
                // to the 0 flag alone.
                SeasonBookEventListResponse response = bookSeasonEvents(bookInfo);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 41 layout: two ints in, one string out with no null flag.
            case 41: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                // Trace: writes of 3 and 15 call formatTime(3, 15). Neither int is range-checked,
                // so out-of-range values reach formatTime as written.
                String result = formatTime(first, second);
                reply.writeNoException();
                // writeString encodes null itself, so a null result from formatTime reaches the
                // caller as null without a separate flag.
                reply.writeString(result);
                return true;
            }
            // Code 42 layout: no arguments, one possibly null string out.
            case 42: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                // getDeviceId reads nothing from the data parcel, so its result depends only on
                // the implementing subclass.
                String result = getDeviceId();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            // Code 43 layout: one string in, an untyped map out.
            case 43: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String value = data.readString();
                // parseParams receives the raw string, null included. The stub writes whatever map
                // parseParams returns without filtering its entries.
                Map result = parseParams(value);
                reply.writeNoException();
                // writeMap writes the size and then each key and value through writeValue, so
                // every entry must be a type Parcel can write, or writeValue throws. A null map is
                // written as size -1 and reaches the caller as null.
                reply.writeMap(result);
                return true;
            }
            // Code 44 layout: a null flag plus an optional ProgDetailReq in, nullable
            // ProgDetailInfoResponse out.
            case 44: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                // The flag is read before the object. A caller passing a null request therefore
                // sends only the 0, and queryProgramDetail receives null.
                ProgDetailReq request = data.readInt() != 0 ? ProgDetailReq.CREATOR.createFromParcel(data) : null;
                ProgDetailInfoResponse response = queryProgramDetail(request);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 45 layout: one int in, nullable ProgPersonInfoResponse out.
            case 45: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int value = data.readInt();
                ProgPersonInfoResponse response = queryPersonInfo(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 46 layout: one possibly null string in, nullable ProgListResponse out.
            case 46: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String value = data.readString();
                ProgListResponse response = queryProgramsByKeyword(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 47 has the same layout as code 46 and differs only in the method called. The
            // two codes are interchangeable at the parcel level, so the code number alone picks
            // queryProgramsByTag.
            case 47: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String value = data.readString();
                ProgListResponse response = queryProgramsByTag(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 48 layout: two strings in, nullable UserInfoResponse out. The first string read
            // is passed first to loginUser.
            case 48: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String first = data.readString();
                String second = data.readString();
                // Both strings are forwarded exactly as read, and the stub stores neither in a
                // field. Nothing from the call is kept here after the transaction ends.
                UserInfoResponse response = loginUser(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 49 uses the same two-string layout as code 48. Swapping the codes would send
            // login arguments to registerUser without any parcel error.
            case 49: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String first = data.readString();
                String second = data.readString();
                UserInfoResponse response = registerUser(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 50 layout: a string and then an int in, nullable BaseResponse out.
            case 50: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String first = data.readString();
                int second = data.readInt();
                // Trace: writes of "x" and 2 call joinCircle("x", 2). If the int were written
                // first, readString would take those bytes as the string's length.
                BaseResponse response = joinCircle(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 51 layout: one possibly null string in, nullable BaseResponse out.
            case 51: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String value = data.readString();
                BaseResponse response = deleteCircle(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 52 layout: no arguments, nullable UserInfoResponse out. This is the same result
            // type as codes 48 and 49.
            case 52: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                UserInfoResponse response = getUserInfo();
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 53 layout: no arguments, nullable BuddyListResponse out.
            case 53: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                BuddyListResponse response = queryBuddies();
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 54 layout: a null flag plus an optional SendItemInfo in, nullable BaseResponse
            // out.
            case 54: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                // A zero flag gives sendItem null and consumes nothing further, so a caller
                // sending no item writes only the token and one int.
                SendItemInfo itemInfo = data.readInt() != 0 ? (SendItemInfo) SendItemInfo.CREATOR.createFromParcel(data) : null;
                BaseResponse response = sendItem(itemInfo);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 55 layout: two ints in, nullable ItemListResponse out. Codes 56, 59 and 60
            // share this exact shape and result type.
            case 55: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                ItemListResponse response = queryItems(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 56 has the same shape as code 55, so only the code number separates
            // queryItemsPage from queryItems.
            case 56: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                ItemListResponse response = queryItemsPage(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 57 layout: one possibly null string in, nullable ShareInfoResponse out.
            case 57: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String value = data.readString();
                ShareInfoResponse response = queryShareInfo(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 58 layout: a flagged SendItemInfo followed by a string list, then a nullable
            // BaseResponse out.
            case 58: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                // The list is read immediately after the object. SendItemInfo.CREATOR must
                // therefore consume exactly the bytes its writeToParcel produced. Reading one int
                // more or less shifts the list's length prefix and corrupts the list.
                SendItemInfo itemInfo = data.readInt() != 0 ? (SendItemInfo) SendItemInfo.CREATOR.createFromParcel(data) : null;
                // A written null list comes back as null, not empty, and individual strings in the
                // list may also be null.
                List<String> values = data.createStringArrayList();
                // sendItemToUsers receives the object and the list in read order. Either may be
                // null independently of the other.
                BaseResponse response = sendItemToUsers(itemInfo, values);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 59 uses the two-int layout of code 55. queryItemsByType receives the ints in
            // the order they were written.
            case 59: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                ItemListResponse response = queryItemsByType(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 60 uses the two-int layout of code 55 and is dispatched to queryItemsSorted.
            case 60: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                ItemListResponse response = queryItemsSorted(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 61 layout: one possibly null string in, nullable RecommendInfoResponse out.
            case 61: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String value = data.readString();
                RecommendInfoResponse response = queryRecommendInfo(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 62 layout: no arguments, with the same RecommendInfoResponse result type as
            // code 61.
            case 62: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                RecommendInfoResponse response = queryMyRecommend();
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 63 layout: two strings in, nullable BaseResponse out. changePassword gets them
            // in read order.
            case 63: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String first = data.readString();
                String second = data.readString();
                // The stub does not compare or inspect the two strings. Equal, empty or null
                // values all reach changePassword as written.
                BaseResponse response = changePassword(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 64 layout: a null flag plus an optional SendCommentInfo in, nullable
            // BaseResponse out.
            case 64: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                SendCommentInfo commentInfo = data.readInt() != 0 ? (SendCommentInfo) SendCommentInfo.CREATOR.createFromParcel(data) : null;
                // sendComment runs only after the flag, and any comment object, have been
                // consumed.
                BaseResponse response = sendComment(commentInfo);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 65 layout: no arguments, nullable BuddyWatchingProgListResponse out.
            case 65: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                BuddyWatchingProgListResponse response = queryBuddyWatchingPrograms();
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 66 layout: one int in, nullable AttentionBuddyListResponse out.
            case 66: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int value = data.readInt();
                AttentionBuddyListResponse response = queryAttentionBuddies(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 67 layout: one possibly null string in, nullable AttentionProgListResponse out.
            case 67: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String value = data.readString();
                AttentionProgListResponse response = queryAttentionPrograms(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 68 layout: no arguments, nullable SocialNewNoticeResponse out.
            case 68: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                SocialNewNoticeResponse response = querySocialNotice();
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 69 layout: a null flag plus an optional SendRefreshInfo in, nullable
            // BaseResponse out.
            case 69: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                SendRefreshInfo refreshInfo = data.readInt() != 0 ? (SendRefreshInfo) SendRefreshInfo.CREATOR.createFromParcel(data) : null;
                // sendRefresh receives null when the flag is 0. In that case the data parcel ends
                // right after that int.
                BaseResponse response = sendRefresh(refreshInfo);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 70 layout: no arguments, nullable PollListResponse out.
            case 70: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                PollListResponse response = queryPolls();
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 71 layout: one possibly null string in, nullable PollChoiceInfoResponse out.
            case 71: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String value = data.readString();
                PollChoiceInfoResponse response = queryPollChoices(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 72 layout: a string and then a string list in, nullable BaseResponse out.
            case 72: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String first = data.readString();
                // inviteMembers may receive a null list as well as an empty one, and either may
                // arrive together with a null first argument.
                List<String> values = data.createStringArrayList();
                // Example: a caller writing "c" and a two-string list calls inviteMembers("c",
                // list of 2). Writing -1 for the list length calls inviteMembers("c", null).
                BaseResponse response = inviteMembers(first, values);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 73 layout: one possibly null string in, nullable PollResultInfoResponse out.
            case 73: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String value = data.readString();
                PollResultInfoResponse response = queryPollResult(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 74 has the same input as code 73 but returns a PollDetailListResponse, so the
            // caller must choose the CREATOR by code.
            case 74: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String value = data.readString();
                PollDetailListResponse response = queryPollDetails(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 75 layout: two ints in, nullable VirtualChannelListResponse out.
            case 75: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                VirtualChannelListResponse response = queryVirtualChannels(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 76 layout: one int in, nullable VirtualChannelScheduleListResponse out.
            case 76: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int value = data.readInt();
                VirtualChannelScheduleListResponse response = queryVirtualChannelSchedule(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 77 layout: no arguments, nullable CircleGroupListResponse out.
            case 77: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                CircleGroupListResponse response = queryCircleGroups();
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 78 layout: two strings in, nullable CheckCircleNameResponse out.
            case 78: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String first = data.readString();
                String second = data.readString();
                // checkCircleName receives both strings in write order. Neither is trimmed or
                // compared here.
                CheckCircleNameResponse response = checkCircleName(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 79 layout: a null flag plus an optional SendCircleInfo in, nullable
            // BaseResponse out. quitService receives null when the flag is 0.
            case 79: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                SendCircleInfo circleInfo = data.readInt() != 0 ? (SendCircleInfo) SendCircleInfo.CREATOR.createFromParcel(data) : null;
                BaseResponse response = quitService(circleInfo);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 80 layout: an int, then a flagged SendCircleInfo, then a nullable BaseResponse
            // out.
            case 80: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                // The presence flag is the second int in the parcel. A caller that skipped the
                // leading int would have its flag taken as that argument and the object's first
                // int read as the flag.
                SendCircleInfo circleInfo = data.readInt() != 0 ? (SendCircleInfo) SendCircleInfo.CREATOR.createFromParcel(data) : null;
                BaseResponse response = followUser(first, circleInfo);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 81 layout: one int in, nullable CircleInfoResponse out.
            case 81: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int value = data.readInt();
                CircleInfoResponse response = queryCircleInfo(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 82 layout: one int in, nullable BaseResponse out. Codes 83 and 84 repeat this
            // shape for other methods.
            case 82: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int value = data.readInt();
                BaseResponse response = unfollowUser(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 83 uses the single-int shape of code 82 and is dispatched to leaveCircle.
            case 83: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int value = data.readInt();
                BaseResponse response = leaveCircle(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 84 uses the single-int shape of code 82 and is dispatched to blockUser.
            case 84: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int value = data.readInt();
                BaseResponse response = blockUser(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 85 layout: an int and then a string in, nullable BaseResponse out.
            case 85: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                String second = data.readString();
                // Trace: writes of 4 and "ok" call updateStatus(4, "ok"). A null string written by
                // the caller reaches updateStatus as null.
                BaseResponse response = updateStatus(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Codes 86 and 87 share an int-then-string-list layout. As in code 58, a null list and
            // an empty list reach the method differently.
            case 86: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                List<String> values = data.createStringArrayList();
                // Example: writes of 7 and an empty list call updateGroups(7, empty list), while
                // writes of 7 and length -1 call updateGroups(7, null).
                BaseResponse response = updateGroups(first, values);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 87: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                List<String> values = data.createStringArrayList();
                // removeMembers receives the int first and the list second, matching the order the
                // caller must write them in.
                BaseResponse response = removeMembers(first, values);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 88 layout: one possibly null string in, nullable CircleListResponse out.
            case 88: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String value = data.readString();
                CircleListResponse response = searchCircles(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 89 layout: two ints in, nullable CircleListResponse out. Codes 90 to 92 reuse
            // it, so only the code picks the query.
            case 89: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                CircleListResponse response = queryCircles(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 90 has the same shape as code 89 and is dispatched to queryCirclesByGroup.
            case 90: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                CircleListResponse response = queryCirclesByGroup(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 91 has the same shape as code 89 and is dispatched to queryJoinedCircles.
            case 91: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                CircleListResponse response = queryJoinedCircles(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 92 has the same shape as code 89 and is dispatched to queryManagedCircles.
            case 92: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                CircleListResponse response = queryManagedCircles(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 93 layout: three ints in, nullable ParticipantListResponse out.
            case 93: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                int third = data.readInt();
                // Trace: writes of 2, 0 and 50 call queryParticipants(2, 0, 50), with each int in
                // its write position.
                ParticipantListResponse response = queryParticipants(first, second, third);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 94 layout: two ints in, nullable BaseResponse out. Codes 100, 101, 106, 107,
            // 108, 112 and 113 use the same shape.
            case 94: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                BaseResponse response = unblockUser(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 95 layout: one int in. It returns the same ParticipantListResponse type as code
            // 93, but takes one argument instead of three.
            case 95: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int value = data.readInt();
                ParticipantListResponse response = queryParticipantsById(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 96 layout: an int and then two string lists in, nullable BaseResponse out.
            case 96: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                List<String> second = data.createStringArrayList();
                // The second list's length comes right after the first list's last string. Each
                // list must therefore be written in full and in this order, and either may be null
                // independently of the other.
                List<String> third = data.createStringArrayList();
                BaseResponse response = acceptRequest(first, second, third);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 97 layout: one int in, nullable BaseResponse out.
            case 97: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int value = data.readInt();
                BaseResponse response = approveItem(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 98 layout: two ints and then a string in, nullable BaseResponse out. Code 99
            // repeats this shape for deleteItem.
            case 98: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                String third = data.readString();
                // Trace: writes of 1, 5 and "note" call submitRating(1, 5, "note"). The string
                // comes last, so its length is read only after both ints.
                BaseResponse response = submitRating(first, second, third);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 99: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                String third = data.readString();
                // deleteItem receives the two ints and the string exactly as code 98 reads them
                // for submitRating.
                BaseResponse response = deleteItem(first, second, third);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 100 has the two-int shape of code 94 and is dispatched to setGroupOrder.
            case 100: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                BaseResponse response = setGroupOrder(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 101 has the two-int shape of code 94. The second int stays an int and is not
            // turned into a boolean, so values other than 0 and 1 reach setNotifyFlag as written.
            case 101: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                BaseResponse response = setNotifyFlag(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Codes 102 and 103 both take three ints and differ only in the method they call and
            // the result type.
            case 102: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                int third = data.readInt();
                // Trace: writes of 3, 0 and 20 call queryCircleItems(3, 0, 20). The same writes
                // sent with code 103 call queryComments(3, 0, 20) instead.
                CircleItemListResponse response = queryCircleItems(first, second, third);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 103: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                int third = data.readInt();
                CommentListResponse response = queryComments(first, second, third);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 104 layout: a null flag plus an optional SendVirtualChannel in, nullable
            // BaseResponse out. refreshSession receives null when the flag is 0.
            case 104: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                SendVirtualChannel virtualChannel = data.readInt() != 0 ? (SendVirtualChannel) SendVirtualChannel.CREATOR.createFromParcel(data) : null;
                BaseResponse response = refreshSession(virtualChannel);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 105 layout: a null flag plus an optional SendCircleItemInfo in, nullable
            // BaseResponse out. ping receives null when the flag is 0.
            case 105: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                SendCircleItemInfo circleItemInfo = data.readInt() != 0 ? (SendCircleItemInfo) SendCircleItemInfo.CREATOR.createFromParcel(data) : null;
                BaseResponse response = ping(circleItemInfo);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 106 has the two-int shape of code 94 and is dispatched to muteUser.
            case 106: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                BaseResponse response = muteUser(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 107 has the two-int shape of code 94 and is dispatched to rejectRequest.
            case 107: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                BaseResponse response = rejectRequest(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 108 has the two-int shape of code 94 and is dispatched to setItemFlag. Its
            // second argument stays a plain int.
            case 108: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                BaseResponse response = setItemFlag(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 109 layout: a null flag plus an optional SendCommentInfo, the same input type
            // as code 64, and a nullable BaseResponse out.
            case 109: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                SendCommentInfo commentInfo = data.readInt() != 0 ? (SendCommentInfo) SendCommentInfo.CREATOR.createFromParcel(data) : null;
                BaseResponse response = logout(commentInfo);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 110 layout: three ints in, nullable BaseResponse out. The ints map to
            // updateComment's parameters in read order.
            case 110: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                int third = data.readInt();
                // Example: writes of 8, 2 and 1 call updateComment(8, 2, 1). No int is
                // range-checked first.
                BaseResponse response = updateComment(first, second, third);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 111 layout: one int in, nullable NewCircleNoticeResponse out.
            case 111: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int value = data.readInt();
                NewCircleNoticeResponse response = queryNewCircleNotice(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 112 has the two-int shape of code 94 and is dispatched to setVisibility.
            case 112: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                BaseResponse response = setVisibility(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 113 has the two-int shape of code 94 and is dispatched to setLike.
            case 113: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                BaseResponse response = setLike(first, second);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 114 layout: three ints in, nullable BaseResponse out. It has the same input
            // shape as code 110.
            case 114: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                int third = data.readInt();
                BaseResponse response = updateMember(first, second, third);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 115 layout: two ints, a string and a string list, in that order, then a
            // nullable BaseResponse out.
            case 115: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                int first = data.readInt();
                int second = data.readInt();
                String third = data.readString();
                // The list is the last argument, so its length prefix is read only after the
                // string. A caller that writes the list earlier misaligns both the string and the
                // list.
                List<String> fourth = data.createStringArrayList();
                // Trace: writes of 1, 2, "t" and a one-string list call submitBatch(1, 2, "t",
                // list of 1). Writing -1 for the list length passes null as the fourth argument.
                BaseResponse response = submitBatch(first, second, third, fourth);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Code 116 layout: two strings in, one string out with no null flag.
            case 116: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String first = data.readString();
                String second = data.readString();
                // encodeParams receives both strings in write order. Its result is written with
                // writeString, so a null return reaches the caller as null.
                String result = encodeParams(first, second);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            // Codes 117 and 118 take no arguments and return a single possibly null string each.
            case 117: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String result = getUserId();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case 118: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String result = getSessionKey();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            // Codes 119, 120 and 122 share a one-string-in, one-string-out layout. A caller using
            // the wrong code still gets a well-formed string back.
            case 119: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String value = data.readString();
                String result = getSignature(value);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case 120: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String value = data.readString();
                String result = getNoticeText(value);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            // Code 121 layout: a string, two ints and two booleans, in that order, then one string
            // out.
            case 121: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String first = data.readString();
                int second = data.readInt();
                int third = data.readInt();
                // Both booleans travel as ints, and any nonzero value is true.
                boolean fourth = data.readInt() != 0;
                boolean fifth = data.readInt() != 0;
                // Trace: writes of "p", 1, 2, 1 and 0 call buildUrl("p", 1, 2, true, false).
                String result = buildUrl(first, second, third, fourth, fifth);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case 122: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String value = data.readString();
                // getEncodedKey receives the string exactly as read, and its result goes back
                // through writeString with no flag in front.
                String result = getEncodedKey(value);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            // Code 123 layout: one string in, nullable BaseResponse out. It is the highest
            // numbered code, so a new method takes 124, which keeps every existing code stable.
            case 123: {
                data.enforceInterface("com.obbetia.sepg.api.TVGuideServiceInterface");
                String value = data.readString();
                // createCircle receives the string exactly as read, including null, and its result
                // uses the usual presence flag.
                BaseResponse response = createCircle(value);
                reply.writeNoException();
                if (response != null) {
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // This is the framework's interface-descriptor transaction code. It is answered
            // without enforceInterface because the caller sends it to learn the descriptor and
            // writes no interface token.
            case 1598968902:
                // interface descriptor query
                reply.writeString("com.obbetia.sepg.api.TVGuideServiceInterface");
                // Only the descriptor string goes into the reply, with no exception header in
                // front, because the caller of this query reads the string alone.
                return true;
            // Codes outside 1 to 123 go to Binder.onTransact. That method handles the framework's
            // own codes and returns false for anything else, so a caller using an unknown code
            // gets false back and none of the SepgApi methods runs.
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
