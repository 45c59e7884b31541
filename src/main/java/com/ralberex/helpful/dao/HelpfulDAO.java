/*
 * Stores and queries per-user helpful votes on entities in MongoDB through the MongoTemplate given
 * at construction. A vote is identified by its userId and entityId pair: writes upsert on that
 * pair, lookups and removals match on it or on the document id, and the count methods compare all
 * records against those with isHelpful true.
 */
package com.ralberex.helpful.dao;

import com.ralberex.helpful.Helpful;
import com.ralberex.helpful.HelpfulCount;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class HelpfulDAO {
	private MongoTemplate mongoTemplate;

	public HelpfulDAO(MongoTemplate template) {
		this.mongoTemplate = template;
	}

	/**
	 * A second vote by the same user on the same entity overwrites isHelpful and date instead of
	 * adding a record. On insert, MongoDB copies the query's equality fields into the new
	 * document, which is how entityId gets stored. Returns the ok flag of the write result.
	 */
	public Boolean addHelpful(Helpful helpful) {
		Update update = new Update();

		update.set("userId", helpful.getUserId());
		update.set("isHelpful", helpful.getHelpful());
		update.set("date", new Date());

		return mongoTemplate.upsert(Query.query(Criteria.where("userId").is(helpful.getUserId()).and("entityId").is(helpful.getEntityId())), update, Helpful.class).getLastError().ok();
	}

	/**
	 * Uses the same upsert, so editing a vote that does not exist creates it.
	 */
	public Boolean editHelpful(Helpful helpful) {
		return addHelpful(helpful);
	}

	public Helpful findHelpful(Long userId, String entityId) {
		return mongoTemplate.findOne(Query.query(Criteria.where("userId").is(userId).and("entityId").is(entityId)), Helpful.class);
	}
	
	/**
	 * The id must be a valid ObjectId hex string, or the ObjectId constructor throws
	 * IllegalArgumentException before any query runs.
	 */
	public Helpful findHelpful(String id) {
		return mongoTemplate.findOne(Query.query(Criteria.where("id").is(new ObjectId(id))), Helpful.class);
	}

	public List<Helpful> findHelpful(Long userId, List<String> entityIds) {
		return mongoTemplate.find(Query.query(Criteria.where("entityId").in(entityIds).and("userId").is(userId)), Helpful.class);
		
	}
	
	public List<Helpful> findHelpful(List<Long> userIds, String entityId) {
		return mongoTemplate.find(Query.query(Criteria.where("entityId").is(entityId).and("userId").in(userIds)), Helpful.class);
	}

	/**
	 * Runs two separate counts; for example, 5 votes by the user, 3 of them true, give total 5 and
	 * helpful 3.
	 */
	public HelpfulCount getCountByUser(Long userId) {
		HelpfulCount counts = new HelpfulCount();
		counts.setTotal(mongoTemplate.count(Query.query(Criteria.where("userId").is(userId)), Helpful.class));
		counts.setHelpful(mongoTemplate.count(Query.query(Criteria.where("userId").is(userId).and("isHelpful").is(true)), Helpful.class));

		return counts;
	}

	public HelpfulCount getCountByEntity(String entityId) {
		HelpfulCount counts = new HelpfulCount();
		counts.setTotal(mongoTemplate.count(Query.query(Criteria.where("entityId").is(entityId)), Helpful.class));
		counts.setHelpful(mongoTemplate.count(Query.query(Criteria.where("entityId").is(entityId).and("isHelpful").is(true)), Helpful.class));

		return counts;
	}

	/**
	 * Each id costs two count queries. getCountByEntity never returns null, so every id gets an
	 * entry, with total 0 when the id has no votes.
	 */
	public Map<String, HelpfulCount> getHelpfulCounts(List<String> entityIds) {
		Map<String, HelpfulCount> counts = new HashMap<String, HelpfulCount>();
		for (String entity : entityIds) {
			HelpfulCount count = getCountByEntity(entity);
			if (count != null)
				counts.put(entity, count);
		}
		return counts;
	}

	/**
	 * Uses the same ObjectId parsing rule as findHelpful(String).
	 */
	public void removeHelpful(String id) {
		mongoTemplate.remove(Query.query(Criteria.where("id").is(new ObjectId(id))), Helpful.class);		
	}

	public void removeHelpful(Long userId, String entityId) {
		mongoTemplate.remove(Query.query(Criteria.where("userId").is(userId).and("entityId").is(entityId)), Helpful.class);		
	}
}
