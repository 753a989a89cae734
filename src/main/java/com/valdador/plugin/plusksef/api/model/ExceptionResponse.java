/*
 * Models an error reply. The outer object wraps one error record, which holds the service context,
 * code, name, timestamp and reference number as strings, plus a list of detail entries, each an
 * integer code with a description.
 */
package com.valdador.plugin.plusksef.api.model;

import java.util.List;

public class ExceptionResponse {
	
	/**
	 * Within this file the name Exception means this nested class, not java.lang.Exception, so
	 * code here that needs the standard class must use its full name.
	 */
	public static class Exception{
		private String serviceCtx;
		private String serviceCode;
		private String serviceName;
		private String timestamp;
		private String referenceNumber;
		private List<ExceptionDetailList> exceptionDetailList;
		
		public String getServiceCtx() {
			return serviceCtx;
		}
		public String getServiceCode() {
			return serviceCode;
		}
		public String getServiceName() {
			return serviceName;
		}
		public String getTimestamp() {
			return timestamp;
		}
		public String getReferenceNumber() {
			return referenceNumber;
		}
		public List<ExceptionDetailList> getExceptionDetailList() {
			return exceptionDetailList;
		}
		public void setServiceCtx(String serviceCtx) {
			this.serviceCtx = serviceCtx;
		}
		public void setServiceCode(String serviceCode) {
			this.serviceCode = serviceCode;
		}
		public void setServiceName(String serviceName) {
			this.serviceName = serviceName;
		}
		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}
		public void setReferenceNumber(String referenceNumber) {
			this.referenceNumber = referenceNumber;
		}
		public void setExceptionDetailList(List<ExceptionDetailList> exceptionDetailList) {
			this.exceptionDetailList = exceptionDetailList;
		}
		
		
	}
	
	/**
	 * Despite its name, each instance is a single entry of the detail list; exceptionCode reads as
	 * 0 when never set.
	 */
	public static class ExceptionDetailList{
		private int exceptionCode;
		private String exceptionDescription;
		
		public int getExceptionCode() {
			return exceptionCode;
		}
		public String getExceptionDescription() {
			return exceptionDescription;
		}
		public void setExceptionCode(int exceptionCode) {
			this.exceptionCode = exceptionCode;
		}
		public void setExceptionDescription(String exceptionDescription) {
			this.exceptionDescription = exceptionDescription;
		}
		
		
	}
	
	/**
	 * Null until set, so callers must check it before reading the nested fields.
	 */
	private Exception exception;

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

}
