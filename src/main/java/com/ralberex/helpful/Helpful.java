/*
 * Holds one user's helpful or not helpful vote on an entity named by a string id, as a mutable
 * bean mapped by Spring Data MongoDB.
 */
package com.ralberex.helpful;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Field;

public class Helpful {
	private String id;
	/**
	 * Wrapper types let any field stay null until set.
	 */
	private Long userId;
	private String entityId;
	/**
	 * The flag is stored under the document field name isHelpful rather than helpful.
	 */
	@Field("isHelpful")
	private Boolean helpful;
	private Date date;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public Boolean getHelpful() {
		return helpful;
	}

	public void setHelpful(Boolean helpful) {
		this.helpful = helpful;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
