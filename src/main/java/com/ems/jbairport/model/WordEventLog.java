/*
 * Maps one row of the word_event table through the annotation-based database layer, binding each
 * public field to a column by its DatabaseField name and stored type. The column-name constants
 * let queries use the same names the annotations declare.
 */
package com.ems.jbairport.model;

import com.calnorix.database.annotation.DataType;
import com.calnorix.database.annotation.DatabaseField;
import com.calnorix.database.annotation.DatabaseTable;
import com.calnorix.templateproject.extensions.BaseModel;

/**
 * Table model for word events.
 */
@DatabaseTable(WordEventLog.TABLE_NAME)
public class WordEventLog extends BaseModel
{
    public static final String TABLE_NAME = "word_event";

    public static final String STARTDATE = "startDate";

    public static final String ENDDATE = "endDate";

    public static final String NEEDREMINDER = "needReminder";

    public static final String NEEDMAIL = "needMail";

    public static final String WORD_ID = "word_id";

    public static final String EVENT_ID = "event_id";

    public static final String STATUS = "status";

    private static final long serialVersionUID = 1L; 

    /**
     * Start and end are LONG columns; the code fixes no unit, so every writer and reader must
     * agree on one.
     */
    @DatabaseField(name = STARTDATE, dataType = DataType.LONG)
	public long startDate;
    
    @DatabaseField(name = ENDDATE, dataType = DataType.LONG)
	public long endDate;
    
    @DatabaseField(name = NEEDREMINDER, dataType = DataType.BOOLEAN)
	public boolean needReminder;
    
    @DatabaseField(name = NEEDMAIL, dataType = DataType.BOOLEAN)
	public boolean needMail;
    
    @DatabaseField(name = WORD_ID , dataType = DataType.INTEGER)
	public int word_id;
    
    /**
     * event_id is stored as LONG while word_id is INTEGER, so the two ids have different ranges.
     */
    @DatabaseField(name = EVENT_ID , dataType = DataType.LONG)
	public long event_id;
    
    @DatabaseField(name = STATUS , dataType = DataType.INTEGER)
	public int status;
    
}
