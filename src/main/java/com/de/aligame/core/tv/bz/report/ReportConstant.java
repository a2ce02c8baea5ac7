/*
 * Holds the business type used in log reporting; each enum constant maps to the type name sent in
 * reports.
 */
package com.de.aligame.core.tv.bz.report;

public class ReportConstant {

	/**
	 * 日志上报中业务数据相关类型定义
	 */
	public enum ReportType {
		BIZ_TYPE_OSTV("OsTvType");
		private final String typeName;

		private ReportType(String typeName) {
			this.typeName = typeName;
		}

		public String getTypeName() {
			return typeName;
		}
	}
}
