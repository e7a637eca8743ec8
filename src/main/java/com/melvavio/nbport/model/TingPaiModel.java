/*
 * Holds one vehicle-related record as String fields, each with a plain getter and setter and no
 * behaviour beyond storing and returning values. No constructor is declared, so the compiler
 * supplies the public no-argument one and every field starts null. Unlike the two ticket models,
 * this class does not implement Serializable. Java serialization of an instance, or of an object
 * holding one in a non-transient field, therefore throws NotSerializableException.
 */
package com.melvavio.nbport.model;

/**
 * Each setter overwrites only its own field. A partly filled instance is normal, so callers must
 * expect null from any getter whose field has not been set.
 */
public class TingPaiModel
  {
	  private String applyCompany;
	  /**
	   * applyDate, applyEndDate, enterDate and the register times are stored as text. Nothing here
	   * checks that an end date follows its start date or that any date parses.
	   */
	  private String applyDate;
	  private String applyEndDate;
	  private String companyId;
	  private String companyNamec;
	  private String emptyctn;
	  private String enterDate;
	  /**
	   * gpsUpload, isCustom, isUse and tpFlag are Strings, so any text, including empty or null,
	   * is accepted and returned unchanged.
	   */
	  private String gpsUpload;
	  private String isCustom;
	  private String isUse;
	  /**
	   * modRegisterTime and modRegisterUser are set independently of registerTime and
	   * registerUser, so updating one pair does not touch the other.
	   */
	  private String modRegisterTime;
	  private String modRegisterUser;
	  private String registerTime;
	  private String registerUser;
	  private String rfidId;
	  private String rfidType;
	  /**
	   * rsv1 to rsv4 are four independent slots handled in the same way, and no code here gives
	   * any of them a meaning or an order.
	   */
	  private String rsv1;
	  private String rsv2;
	  private String rsv3;
	  private String rsv4;
	  private String tpFlag;
	  private String truckContact;
	  private String truckLicense;
	  /**
	   * truckLicense2 is a separate field from truckLicense, so the two can hold any pair of
	   * values, including the same one.
	   */
	  private String truckLicense2;
	  private String truckNet;
	  /**
	   * truckNo is separate from truckLicense. Both fields also appear in Ticket and
	   * TicketInfoModel, but no code here copies values from one model to another.
	   */
	  private String truckNo;
	  private String truckStatus;
	  private String truckTel;
	  private String truckType;

	  public String getApplyCompany()
	  {
	    return this.applyCompany;
	  }

	  public String getApplyDate()
	  {
	    return this.applyDate;
	  }

	  public String getApplyEndDate()
	  {
	    return this.applyEndDate;
	  }

	  public String getCompanyId()
	  {
	    return this.companyId;
	  }

	  public String getCompanyNamec()
	  {
	    return this.companyNamec;
	  }

	  public String getEmptyctn()
	  {
	    return this.emptyctn;
	  }

	  public String getEnterDate()
	  {
	    return this.enterDate;
	  }

	  public String getGpsUpload()
	  {
	    return this.gpsUpload;
	  }

	  public String getIsCustom()
	  {
	    return this.isCustom;
	  }

	  public String getIsUse()
	  {
	    return this.isUse;
	  }

	  public String getModRegisterTime()
	  {
	    return this.modRegisterTime;
	  }

	  public String getModRegisterUser()
	  {
	    return this.modRegisterUser;
	  }

	  public String getRegisterTime()
	  {
	    return this.registerTime;
	  }

	  public String getRegisterUser()
	  {
	    return this.registerUser;
	  }

	  public String getRfidId()
	  {
	    return this.rfidId;
	  }

	  public String getRfidType()
	  {
	    return this.rfidType;
	  }

	  public String getRsv1()
	  {
	    return this.rsv1;
	  }

	  public String getRsv2()
	  {
	    return this.rsv2;
	  }

	  public String getRsv3()
	  {
	    return this.rsv3;
	  }

	  public String getRsv4()
	  {
	    return this.rsv4;
	  }

	  public String getTpFlag()
	  {
	    return this.tpFlag;
	  }

	  public String getTruckContact()
	  {
	    return this.truckContact;
	  }

	  public String getTruckLicense()
	  {
	    return this.truckLicense;
	  }

	  public String getTruckLicense2()
	  {
	    return this.truckLicense2;
	  }

	  public String getTruckNet()
	  {
	    return this.truckNet;
	  }

	  public String getTruckNo()
	  {
	    return this.truckNo;
	  }

	  public String getTruckStatus()
	  {
	    return this.truckStatus;
	  }

	  public String getTruckTel()
	  {
	    return this.truckTel;
	  }

	  public String getTruckType()
	  {
	    return this.truckType;
	  } 
	  
	  public void setApplyCompany(String applyCompany)
	  {
	    this.applyCompany = applyCompany;
	  }

	  public void setApplyDate(String applyDate)
	  {
	    this.applyDate = applyDate;
	  }

	  public void setApplyEndDate(String applyEndDate)
	  {
	    this.applyEndDate = applyEndDate;
	  }

	  public void setCompanyId(String companyId)
	  {
	    this.companyId = companyId;
	  }

	  public void setCompanyNamec(String companyNamec)
	  {
	    this.companyNamec = companyNamec;
	  }

	  public void setEmptyctn(String emptyctn)
	  {
	    this.emptyctn = emptyctn;
	  }

	  public void setEnterDate(String enterDate)
	  {
	    this.enterDate = enterDate;
	  }

	  public void setGpsUpload(String gpsUpload)
	  {
	    this.gpsUpload = gpsUpload;
	  }

	  public void setIsCustom(String isCustom)
	  {
	    this.isCustom =isCustom;
	  }

	  public void setIsUse(String isUse)
	  {
	    this.isUse = isUse;
	  }

	  public void setModRegisterTime(String modRegisterTime)
	  {
	    this.modRegisterTime = modRegisterTime;
	  }

	  public void setModRegisterUser(String modRegisterUser)
	  {
	    this.modRegisterUser = modRegisterUser;
	  }

	  public void setRegisterTime(String registerTime)
	  {
	    this.registerTime = registerTime;
	  }

	  public void setRegisterUser(String registerUser)
	  {
	    this.registerUser = registerUser;
	  }

	  public void setRfidId(String rfidId)
	  {
	    this.rfidId = rfidId;
	  }

	  public void setRfidType(String rfidType)
	  {
	    this.rfidType = rfidType;
	  }

	  public void setRsv1(String rsv1)
	  {
	    this.rsv1 = rsv1;
	  }

	  public void setRsv2(String rsv2)
	  {
	    this.rsv2 = rsv2;
	  }

	  public void setRsv3(String rsv3)
	  {
	    this.rsv3 = rsv3;
	  }

	  public void setRsv4(String rsv4)
	  {
	    this.rsv4 = rsv4;
	  }

	  public void setTpFlag(String tpFlag)
	  {
	    this.tpFlag = tpFlag;
	  }

	  public void setTruckContact(String truckContact)
	  {
	    this.truckContact = truckContact;
	  }

	  public void setTruckLicense(String truckLicense)
	  {
	    this.truckLicense = truckLicense;
	  }

	  public void setTruckLicense2(String truckLicense2)
	  {
	    this.truckLicense2 = truckLicense2;
	  }

	  public void setTruckNet(String truckNet)
	  {
	    this.truckNet = truckNet;
	  }

	  public void setTruckNo(String truckNo)
	  {
	    this.truckNo =  truckNo;
	  }

	  public void setTruckStatus(String truckStatus)
	  {
	    this.truckStatus = truckStatus;
	  }

	  public void setTruckTel(String truckTel)
	  {
	    this.truckTel = truckTel;
	  }

	  public void setTruckType(String truckType)
	  {
	    this.truckType = truckType;
	  }
}
