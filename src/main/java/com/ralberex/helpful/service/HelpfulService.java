/*
 * Exposes the helpful-vote operations by delegating to the HelpfulDAO bean named helpfulDao, which
 * Spring must inject before any method is called. Only the batch lookup by user and entity list
 * reshapes data, turning the DAO's list into a map keyed by entity id. Every other method passes
 * its arguments and results through unchanged.
 */
package com.ralberex.helpful.service;

import com.ralberex.helpful.Helpful;
import com.ralberex.helpful.HelpfulCount;
import com.ralberex.helpful.dao.HelpfulDAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class HelpfulService {
	@Autowired
	@Qualifier("helpfulDao")
	HelpfulDAO helpfulDAO;

	public Boolean addHelpful(Helpful helpful) {
		return helpfulDAO.addHelpful(helpful);
	}

	public Boolean editHelpful(Helpful helpful) {
		return helpfulDAO.editHelpful(helpful);
	}
	
	public Helpful findHelpful(String id) {
		return helpfulDAO.findHelpful(id);
	}

	public Helpful findHelpful(Long userId, String entityId) {
		return helpfulDAO.findHelpful(userId, entityId);
	}

	/**
	 * Entities this user has not voted on are absent from the returned map, and a null list from
	 * the DAO yields an empty map. If two records shared an entityId, the later one in the list
	 * would replace the earlier.
	 */
	public Map<String, Helpful> findHelpful(Long userId, List<String> entityIds) {
		Map<String, Helpful> helpfulMap = new HashMap<String, Helpful>();
		List<Helpful> helpfuls = helpfulDAO.findHelpful(userId, entityIds);
		if (helpfuls == null) {
			return helpfulMap;
		}

		for (Helpful h : helpfuls) {
			helpfulMap.put(h.getEntityId(), h);
		}

		return helpfulMap;
	}
	
	public List<Helpful> findHelpful(List<Long> userIds, String entityId) {
		return helpfulDAO.findHelpful(userIds, entityId);
	}

	public HelpfulCount getCountByUser(Long userId) {
		return helpfulDAO.getCountByUser(userId);
	}

	public HelpfulCount getCountByEntity(String entityId) {
		return helpfulDAO.getCountByEntity(entityId);
	}

	public Map<String, HelpfulCount> getHelpfulCounts(List<String> entityIds) {
		return helpfulDAO.getHelpfulCounts(entityIds);
	}

	public void removeHelpful(String id) {
		helpfulDAO.removeHelpful(id);
	}

	public void removeHelpful(Long userId, String entityId) {
		helpfulDAO.removeHelpful(userId, entityId);
		
	}

}
