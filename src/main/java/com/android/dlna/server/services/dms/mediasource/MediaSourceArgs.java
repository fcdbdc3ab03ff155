package com.android.dlna.server.services.dms.mediasource;

/**
 * Browse arguments.
 */
public final class MediaSourceArgs {
    /** Identifier of the object to be browsed. */
    private String objectId;

    /** Search criteria. */
    private String searchCriteria; 

    /** Filter. */
    private String filter;

    /** Requested count. */
    private int requestedCount;

    /** Sort criteria. */
    private String sortCriteria;;

    /** Starting index. */
    private int startingIndex; 

    /** Media type. */
    private int mediaType; 
    
    /**
     * The channel, start and end arrays are [operator, value] pairs read by EpgInfoSourceManager;
     * they are stored and returned by reference.
     */
    private  String[] channelProperty;
    
    private String[] startTime;
    
    private  String[] endTime;

    /**
     * DirectTvSourceManager handles 0 and 1 only; any other value makes requestMedia return null.
     */
    private int sourceType;

    /** The subtitle file name asked for with a subtitle request (source type 2). */
    private String subtitleName;
    
    public   String[] getChannelProperty() {
        return channelProperty;
    }

    public   String[] getStartTime() {
        return startTime;
    }

    public   String[] getEndTime() {
        return endTime;
    }
    
    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * Defaults to 0; a negative value makes the sources return an empty page.
     */
    public int getStartingIndex() {
        return this.startingIndex;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * Sets the start time.
     * 
     * @param startTime
     *            the new startTime
     */
    public void setStartTime(String[] startTime) {
        
        this.startTime = startTime;
    }
    
    /**
     * Together with a starting index of 0, a count of 0 means the whole list.
     */
    public int getRequestedCount() {
        return this.requestedCount;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setSortCriteria(String sortCriteria) {
        this.sortCriteria = sortCriteria;
    }

    /**
     * Sets the end time.
     * 
     * @param endTime
     *            the new endTime
     */
    public void setEndTime(String[] endTime) {
       
        this.endTime = endTime;
    }
    
    public int getMediaType() {
        return this.mediaType;
    }

    /**
     * Leaves out the search criteria, the source type and the EPG arrays.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BrowseArgs [object_id=" + this.objectId + ", filter="
                + this.filter + ", starting_index=" + this.startingIndex
                + ", requested_count=" + this.requestedCount + ", sort_criteria="
                + this.sortCriteria + ", mediaType=" + this.mediaType + "]");
        return sb.toString();
    }

    /**
     * Sets the channel property.
     * 
     * @param channelProperty
     *            the new channel property
     */
    public void setChannelProperty( String[] channelProperty) {
        
        this.channelProperty = channelProperty;
    }
    
    /**
     * Sets the starting index.
     * 
     * @param startingIndex
     *            the new starting index
     */
    public void setStartingIndex( int startingIndex ) {
        this.startingIndex = startingIndex;
    }

    /**
     * Sets the requested count.
     * 
     * @param requestedCount
     *            the new requested count
     */
    public void setRequestedCount( int requestedCount ) {
        this.requestedCount = requestedCount;
    }

    /**
     * Sets the source type.
     * 
     * @param type
     *            the new source type
     */
    public void setSourceType( int type ) {
        this.sourceType = type;
    }

    /**
     * Sets the search criteria.
     * 
     * @param searchCriteria
     *            the new search criteria
     */
    public void setSearchCriteria( String searchCriteria ) {
        this.searchCriteria = searchCriteria;
    }
    
    public  String getSearchCriteria(){
        return this.searchCriteria ;
    }
    
    public int getSourceType(){
        return this.sourceType;
    }

    public String getSubtitleName() {
        return this.subtitleName;
    }

    /**
     * Sets the subtitle name.
     * 
     * @param subtitleName
     *            the new subtitle name
     */
    public void setSubtitleName( String subtitleName ) {
        this.subtitleName = subtitleName;
    }
}
