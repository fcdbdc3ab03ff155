/*
 * Translates between the API's enum types and their string forms. Each name method maps an enum
 * value to a fixed literal, and each parse method maps a string back, falling to a default
 * constant when nothing matches. Matching is exact and case-sensitive. Every parse method calls
 * equals on its argument, so a null string throws NullPointerException. Each name and parse pair
 * uses the same literals, so a named value parses back to itself. None, or NotYet for votes, names
 * to an empty string, which parses back to that same default.
 */
package com.obbetia.sepg.api.types;

public final class EnumConverter {
	/**
	 * Only "Unlimit" with a capital U matches, alongside lowercase "buddys" and "requests". For
	 * example, "unlimit" returns None.
	 */
	public static VisibilityScope parseVisibility(String value){
		VisibilityScope ret = VisibilityScope.None;
		if (value.equals("Unlimit")){
			ret = VisibilityScope.Unlimit;
		}else if(value.equals("buddys")){
			ret = VisibilityScope.Buddys;
		}else if(value.equals("requests")){
			ret = VisibilityScope.Requests;
		}
		return ret;
	}

	/**
	 * Picture and any other value fall through to "picture", so a null argument also yields
	 * "picture" instead of throwing.
	 */
	public static String mediaTypeName(MediaType typ){
		String ret = "picture";
		if (typ == MediaType.Photos){
			ret = "photos";
		}else if(typ == MediaType.Video){
			ret = "video";
		}
		return ret;
	}

	/**
	 * None or null gives an empty string, because none of the comparisons match.
	 */
	public static String circleTypeName(CircleType typ){
		String ret = "";
		if (typ == CircleType.VirtualChannel){
			ret = "virtual_channel";
		}else if (typ == CircleType.ProgCircle){
			ret = "prog_circle";
		}else if (typ == CircleType.FansCircle){
			ret = "fans_circle";
		}
		return ret;
	}

	public static String feedTypeName(FeedType typ){
		String ret = "";
		if (typ == FeedType.Share){
			ret = "share";
		}else if (typ == FeedType.Recomm){
			ret = "recomm";
		}else if (typ == FeedType.Photos){
			ret = "photos";
		}
		return ret;
	}

	public static String presenceName(PresenceStatus typ){
		String ret = "";
		if (typ == PresenceStatus.Online){
			ret = "online";
		}else if (typ == PresenceStatus.Offline){
			ret = "offline";
		}else if (typ == PresenceStatus.Undisturbed){
			ret = "undisturbed";
		}
		return ret;
	}

	public static String shareTargetName(ShareTarget typ){
		String ret = "";
		if (typ == ShareTarget.InCircle){
			ret = "in_circle";
		}else if (typ == ShareTarget.InBuddys){
			ret = "in_buddys";
		}else if (typ == ShareTarget.DestBuddys){
			ret = "dest_buddys";
		}
		return ret;
	}

	/**
	 * NotYet gives an empty string, which parseVoteResult reads back as NotYet.
	 */
	public static String voteResultName(VoteResult typ){
		String ret = "";
		if (typ == VoteResult.Win){
			ret = "true";
		}else if (typ == VoteResult.Lose){
			ret = "false";
		}
		return ret;
	}

	public static String visibilityName(VisibilityScope typ){
		String ret = "";
		if (typ == VisibilityScope.Unlimit){
			ret = "Unlimit";
		}else if (typ == VisibilityScope.Buddys){
			ret = "buddys";
		}else if (typ == VisibilityScope.Requests){
			ret = "requests";
		}
		return ret;
	}

	public static ShareTarget parseShareTarget(String value){
		ShareTarget ret = ShareTarget.None;
		if (value.equals("in_circle")){
			ret = ShareTarget.InCircle;
		}else if(value.equals("in_buddys")){
			ret = ShareTarget.InBuddys;
		}else if(value.equals("dest_buddys")){
			ret = ShareTarget.DestBuddys;
		}
		return ret;
	}

	public static CircleType parseCircleType(String value){
		CircleType ret = CircleType.None;
		if (value.equals("virtual_channel")){
			ret = CircleType.VirtualChannel;
		}else if(value.equals("prog_circle")){
			ret = CircleType.ProgCircle;
		}else if(value.equals("fans_circle")){
			ret = CircleType.FansCircle;
		}
		return ret;
	}

	public static FeedType parseFeedType(String value){
		FeedType ret = FeedType.None;
		if (value.equals("share")){
			ret = FeedType.Share;
		}else if(value.equals("recomm")){
			ret = FeedType.Recomm;
		}else if(value.equals("photos")){
			ret = FeedType.Photos;
		}
		return ret;
	}

	/**
	 * MediaType has no None constant, so any unrecognised string yields Picture, as does "picture"
	 * itself.
	 */
	public static MediaType parseMediaType(String value){
		MediaType ret = MediaType.Picture;
		if (value.equals("photos")){
			ret = MediaType.Photos;
		}else if(value.equals("video")){
			ret = MediaType.Video;
		}
		return ret;
	}

	public static PresenceStatus parsePresence(String value){
		PresenceStatus ret = PresenceStatus.None;
		if (value.equals("online")){
			ret = PresenceStatus.Online;
		}else if(value.equals("offline")){
			ret = PresenceStatus.Offline;
		}else if(value.equals("undisturbed")){
			ret = PresenceStatus.Undisturbed;
		}
		return ret;
	}

	public static ItemKind parseItemKind(String value){
		ItemKind ret = ItemKind.None;
		if (value.equals("poll")){
			ret = ItemKind.Poll;
		}else if(value.equals("quiz")){
			ret = ItemKind.Quiz;
		}else if(value.equals("all")){
			ret = ItemKind.All;
		}
		return ret;
	}

	/**
	 * Only the exact string "mutliple" selects Mutliple. "single", "multiple" and any other value
	 * give Single.
	 */
	public static ChoiceMode parseChoiceMode(String value){
		ChoiceMode ret = ChoiceMode.Single;
		if (value.equals("mutliple")){
			ret = ChoiceMode.Mutliple;
		}
		return ret;
	}

	/**
	 * Text and digit forms are both accepted: "true" or "1" give Win, "false" or "0" give Lose,
	 * and "yes" stays NotYet. The two checks are separate ifs, but no string satisfies both.
	 */
	public static VoteResult parseVoteResult(String value){
		VoteResult ret = VoteResult.NotYet;
		if (value.equals("true") || value.equals("1")){
			ret = VoteResult.Win;
		}
		if (value.equals("false") || value.equals("0")){
			ret = VoteResult.Lose;
		}
		return ret;
	}

}
