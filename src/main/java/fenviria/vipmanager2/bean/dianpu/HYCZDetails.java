/*
 * Groups one Obj record with two lists of per-goods rows, ObjTime and ObjCount, in a single
 * Serializable container with plain get/set access. The three nested classes are non-static inner
 * classes, so each instance must be created through an enclosing HYCZDetails, as in outer.new
 * ObjTime(). Serializing one of them also writes that enclosing object. Both row types share
 * VIPID, GOODSID, GOODSNAME and UNITNAME, but nothing in this class links rows to obj or to each
 * other.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;
import java.util.List;

//充值明细
public class HYCZDetails implements Serializable{
	private Obj obj;
	/**
	 * The setters store the given list references as they are, so changes made to a list by its
	 * owner show up here too. Both lists stay null until set, so callers must check for null
	 * before iterating.
	 */
	private List<ObjTime> objTime;
	private List<ObjCount> objCount;
	
	/**
	 * This only calls super(), the same as the implicit default, but it keeps a public no-arg
	 * constructor declared.
	 */
	public HYCZDetails() {
		super();
	}

	public void setObj(Obj obj){
		this.obj = obj;
	}

	public Obj getObj(){
		return obj;
	}

	public void setObjTime(List<ObjTime> objTime){
		this.objTime = objTime;
	}

	public List<ObjTime> getObjTime(){
		return objTime;
	}

	public void setObjCount(List<ObjCount> objCount){
		this.objCount = objCount;
	}

	public List<ObjCount> getObjCount(){
		return objCount;
	}

	@Override
	public String toString() {
		// Concatenation prints null for any unset part. Obj, ObjTime and ObjCount do not override
		// toString, so each one prints as its class name, such as HYCZDetails$ObjTime, followed by
		// @ and a hex hash, not its field values.
		return "HYCZDetails [obj=" + obj + ", objTime=" + objTime + ", objCount=" + objCount + "]";
	}

	/**
	 * BEGINDATE and INVALIDDATE are Strings here and are never parsed, so any ordering or expiry
	 * check on them needs the caller to convert them first.
	 */
	public class ObjTime implements Serializable{
		private String BEGINDATE;
		private String VIPID;
		private String GOODSID;
		private String GOODSNAME;
		private String UNITNAME;
		private String INVALIDDATE;

		public void setBEGINDATE(String BEGINDATE){
			this.BEGINDATE = BEGINDATE;
		}

		public String getBEGINDATE(){
			return BEGINDATE;
		}

		public void setVIPID(String VIPID){
			this.VIPID = VIPID;
		}

		public String getVIPID(){
			return VIPID;
		}

		public void setGOODSID(String GOODSID){
			this.GOODSID = GOODSID;
		}

		public String getGOODSID(){
			return GOODSID;
		}

		public void setGOODSNAME(String GOODSNAME){
			this.GOODSNAME = GOODSNAME;
		}

		public String getGOODSNAME(){
			return GOODSNAME;
		}

		public void setUNITNAME(String UNITNAME){
			this.UNITNAME = UNITNAME;
		}

		public String getUNITNAME(){
			return UNITNAME;
		}

		public void setINVALIDDATE(String INVALIDDATE){
			this.INVALIDDATE = INVALIDDATE;
		}

		public String getINVALIDDATE(){
			return INVALIDDATE;
		}

	}

	public class ObjCount implements Serializable{
		private String VIPID;
		private String GOODSID;
		/**
		 * CALCCOUNT is an int that defaults to 0, so a row whose count was never set reads the
		 * same as a real count of zero.
		 */
		private int CALCCOUNT;
		private String GOODSNAME;
		private String UNITNAME;

		public void setVIPID(String VIPID){
			this.VIPID = VIPID;
		}

		public String getVIPID(){
			return VIPID;
		}

		public void setGOODSID(String GOODSID){
			this.GOODSID = GOODSID;
		}

		public String getGOODSID(){
			return GOODSID;
		}

		public void setCALCCOUNT(int CALCCOUNT){
			this.CALCCOUNT = CALCCOUNT;
		}

		public int getCALCCOUNT(){
			return CALCCOUNT;
		}

		public void setGOODSNAME(String GOODSNAME){
			this.GOODSNAME = GOODSNAME;
		}

		public String getGOODSNAME(){
			return GOODSNAME;
		}

		public void setUNITNAME(String UNITNAME){
			this.UNITNAME = UNITNAME;
		}

		public String getUNITNAME(){
			return UNITNAME;
		}

	}

	/**
	 * Obj's BIRTHDATE, CREATEDATE and INVALIDDATE are long, while ObjTime's INVALIDDATE is a
	 * String. Copying between the two fields with the same name therefore needs an explicit
	 * conversion.
	 */
	public class Obj implements Serializable{
		private int SEX;
		private String MOBILENO;
		private long BIRTHDATE;
		/**
		 * MONEY, INTEGRAL, COUPONNUM and PAYCOUNT are ints that default to 0 when missing.
		 */
		private int MONEY;
		private int STATUS;
		private int INTEGRAL;
		private int COUPONNUM;
		private boolean ISFOREVER;
		private int VERSION;
		private long CREATEDATE;
		private String ID;
		private String DISCOUNTNAME;
		private String LEVELID;
		private String NAME;
		private String CODE;
		private int PAYCOUNT;
		private String COMPANYID;
		private long INVALIDDATE;

		public void setSEX(int SEX){
			this.SEX = SEX;
		}

		public int getSEX(){
			return SEX;
		}

		public void setMOBILENO(String MOBILENO){
			this.MOBILENO = MOBILENO;
		}

		public String getMOBILENO(){
			return MOBILENO;
		}

		public void setBIRTHDATE(long BIRTHDATE){
			this.BIRTHDATE = BIRTHDATE;
		}

		public long getBIRTHDATE(){
			return BIRTHDATE;
		}

		public void setMONEY(int MONEY){
			this.MONEY = MONEY;
		}

		public int getMONEY(){
			return MONEY;
		}

		public void setSTATUS(int STATUS){
			this.STATUS = STATUS;
		}

		public int getSTATUS(){
			return STATUS;
		}

		public void setINTEGRAL(int INTEGRAL){
			this.INTEGRAL = INTEGRAL;
		}

		public int getINTEGRAL(){
			return INTEGRAL;
		}

		public void setCOUPONNUM(int COUPONNUM){
			this.COUPONNUM = COUPONNUM;
		}

		public int getCOUPONNUM(){
			return COUPONNUM;
		}

		public void setISFOREVER(boolean ISFOREVER){
			this.ISFOREVER = ISFOREVER;
		}

		public boolean getISFOREVER(){
			return ISFOREVER;
		}

		public void setVERSION(int VERSION){
			this.VERSION = VERSION;
		}

		public int getVERSION(){
			return VERSION;
		}

		public void setCREATEDATE(long CREATEDATE){
			this.CREATEDATE = CREATEDATE;
		}

		public long getCREATEDATE(){
			return CREATEDATE;
		}

		public void setID(String ID){
			this.ID = ID;
		}

		public String getID(){
			return ID;
		}

		public void setDISCOUNTNAME(String DISCOUNTNAME){
			this.DISCOUNTNAME = DISCOUNTNAME;
		}

		public String getDISCOUNTNAME(){
			return DISCOUNTNAME;
		}

		public void setLEVELID(String LEVELID){
			this.LEVELID = LEVELID;
		}

		public String getLEVELID(){
			return LEVELID;
		}

		public void setNAME(String NAME){
			this.NAME = NAME;
		}

		public String getNAME(){
			return NAME;
		}

		public void setCODE(String CODE){
			this.CODE = CODE;
		}

		public String getCODE(){
			return CODE;
		}

		public void setPAYCOUNT(int PAYCOUNT){
			this.PAYCOUNT = PAYCOUNT;
		}

		public int getPAYCOUNT(){
			return PAYCOUNT;
		}

		public void setCOMPANYID(String COMPANYID){
			this.COMPANYID = COMPANYID;
		}

		public String getCOMPANYID(){
			return COMPANYID;
		}

		public void setINVALIDDATE(long INVALIDDATE){
			this.INVALIDDATE = INVALIDDATE;
		}

		public long getINVALIDDATE(){
			return INVALIDDATE;
		}

	}
	
}
