/*
 * Fetches one page from an athletics or events repository and converts the response into a page
 * model; the kind is fixed by which constructor ran. fetch calls the owner's api with the page,
 * page size, query and argument, and transform maps the returned response item by item. empty
 * builds a placeholder page with one total page, a count of one and no items. Null strings from
 * the response become empty strings, and nullable flags go through ChatUtils.isTrue. isCacheable
 * returns false for both kinds.
 */
package app.mapper;

import com.branelor.api.models.PagingMeta;
import com.branelor.media.athletics.provider.repository.models.AthleticsResponse;
import com.branelor.media.athletics.provider.repository.models.AthleticsScoreLineDTO;
import com.branelor.media.athletics.provider.repository.models.AthleticsScoreScheduleResponse;
import com.branelor.media.events.provider.repository.remote.models.EventResponse;
import com.branelor.media.events.provider.repository.remote.models.EventsListResponse;
import com.google.android.gms.internal.measurement.l3_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.common.models.IdName;

import athletics.AthleticsPage;
import athletics.AthleticsScore;
import athletics.AthleticsScoreLine;

import collections.CollectionUtils;
import collections.EmptyList;

import kotlin.coroutines.Continuation;

import events.EventItem;
import events.EventPage;

import repository.EventsRepository;

import resource.AuthResult;

import utils.ChatUtils;

public final class ResponseMapper extends AuthResult {

	public final String query;
	public final int pageSize;
	public final int page;
	/**
	 * Holds a String for kind 0 and a Long for kind 1. fetch casts it by kind, so a mismatched
	 * value throws ClassCastException.
	 */
	public final Object argument;
	/**
	 * An AthleticsRepository for kind 0 and an EventsRepository for kind 1, cast by kind in
	 * transform and fetch.
	 */
	public final Object owner;
	// 0: athletics scores, 1: events
	public final int kind;

	/**
	 * Kind 1 constructor; its argument comes before query, the reverse of the athletics
	 * constructor.
	 */
	public ResponseMapper(
			EventsRepository owner,
			int page,
			Long argument,
			String query,
			int pageSize
	) {
		this.kind = 1;
		this.owner = owner;
		this.page = page;
		this.argument = argument;
		this.query = query;
		this.pageSize = pageSize;
	}

	@Override
	public final Object transform(Object o) {
		switch (this.kind) {
			case 0: {
				AthleticsResponse response = (AthleticsResponse) o;
				((AthleticsRepository) this.owner).mapper.getClass();

				ArrayList<AthleticsScore> items = new ArrayList();
				// A null response yields a page with no items rather than an error. The meta
				// lookup below then gets null meta and a count of zero.
				if (response != null) {
					Iterable<AthleticsScoreScheduleResponse> schedules = response.getScoresSchedules();
					if (schedules != null) {
						ArrayList<Boolean> added = new ArrayList<>(CollectionUtils.sizeOf(schedules));
						Iterator<AthleticsScoreScheduleResponse> iterator = schedules.iterator();
						while (iterator.hasNext()) {
							AthleticsScoreScheduleResponse ss = iterator.next();

							Iterable<AthleticsScoreLineDTO> lines = ss.getScoreLines();
							// Stays null when a schedule has no score lines and is replaced by
							// EmptyList below, so every AthleticsScore receives a non-null list.
							List scoreLines = null;
							if (lines != null) {
								scoreLines = new ArrayList<>(CollectionUtils.sizeOf(lines));
								Iterator<AthleticsScoreLineDTO> iterator2 = lines.iterator();
								while (iterator2.hasNext()) {
									AthleticsScoreLineDTO line = iterator2.next();
									String id = line.getId();
									if (id == null) {
										// Missing ids and texts become empty strings, so
										// AthleticsScoreLine never receives null.
										id = "";
									}
									boolean primary = ChatUtils.isTrue(line.isPrimary());
									String text = line.getText();
									if (text == null) {
										text = "";
									}
									scoreLines.add(new AthleticsScoreLine(id, text, primary));
								}
							}

							if (scoreLines == null) {
								scoreLines = EmptyList.INSTANCE;
							}

							Long id = ChatUtils.toLongId(ss.getId());
							String awayScore = ss.getAwayScore();
							if (awayScore == null) {
								awayScore = "";
							}
							String awayTeam = ss.getAwayTeam();
							if (awayTeam == null) {
								awayTeam = "";
							}
							String homeScore = ss.getHomeScore();
							if (homeScore == null) {
								homeScore = "";
							}
							String homeTeam = ss.getHomeTeam();
							if (homeTeam == null) {
								homeTeam = "";
							}
							String title = ss.getTitle();
							if (title == null) {
								title = "";
							}
							String address = ss.getAddress();
							if (address == null) {
								address = "";
							}
							String formattedDate = ss.getFormattedDate();
							if (formattedDate == null) {
								formattedDate = "";
							}
							String day = ss.getDay();
							if (day == null) {
								day = "";
							}
							String month = ss.getMonth();
							if (month == null) {
								month = "";
							}
							String year = ss.getYear();
							if (year == null) {
								year = "";
							}
							String time = ss.getTime();
							if (time == null) {
								time = "";
							}
							String latitude = ss.getLatitude();
							if (latitude == null) {
								latitude = "";
							}
							String longitude = ss.getLongitude();
							if (longitude == null) {
								longitude = "";
							}
							boolean isVersus = ChatUtils.isTrue(ss.isVersus());
							boolean isMultiLine = ChatUtils.isTrue(ss.getMultiLine());

							added.add(Boolean.valueOf(items.add(new AthleticsScore(
									id,
									awayScore,
									awayTeam,
									homeScore,
									homeTeam,
									title,
									address,
									formattedDate,
									day,
									month,
									year,
									time,
									latitude,
									longitude,
									isVersus,
									isMultiLine,
									scoreLines))));
						}
					}
				}

				// Total pages and total count come from the PagingMeta this call returns for the
				// response meta, the number of mapped items and the requested page.
				PagingMeta pagingMeta = l3_2.e(response != null ? response.getMeta() : null, items.size(), this.page);
				// Filters default to EmptyList when the response, its meta or its filter list is
				// null, so AthleticsPage always gets a list.
				List<IdName> filters = response != null && response.getMeta() != null ? response.getMeta().getFilters() : null;
				return new AthleticsPage(pagingMeta.getTotalPages(), pagingMeta.getTotalCount(), items,
						filters != null ? filters : EmptyList.INSTANCE);
			}
			default: {
				EventsListResponse response = (EventsListResponse) o;
				((EventsRepository) this.owner).mapper.getClass();
				ArrayList<EventItem> items = new ArrayList();
				if (response != null) {
					Iterable<EventResponse> events = response.getEvents();
					if (events != null) {
						ArrayList<Boolean> added = new ArrayList<>(CollectionUtils.sizeOf(events));
						Iterator<EventResponse> iterator = events.iterator();
						while (iterator.hasNext()) {
							EventResponse e = iterator.next();
							// Each event is mapped in input order. Only the string fields get
							// empty-string defaults, while all_day is taken as returned.
							long id = ChatUtils.toLongId(e.getId());
							String title = e.getTitle();
							if (title == null) {
								title = "";
							}
							String venue = e.getVenue();
							if (venue == null) {
								venue = "";
							}
							String description = e.getDescription();
							if (description == null) {
								description = "";
							}
							boolean allDay = e.getAll_day();
							String startTime = e.getFormatted_start();
							if (startTime == null) {
								startTime = "";
							}
							String startDate = e.getFormatted_end();
							if (startDate == null) {
								startDate = "";
							}
							String latitude = e.getLatitude();
							if (latitude == null) {
								latitude = "";
							}
							String longitude = e.getLongitude();
							if (longitude == null) {
								longitude = "";
							}
							String endTime = e.getFormatted_end();
							if (endTime == null) {
								endTime = "";
							}
							String endDate = e.getFormatted_end();
							if (endDate == null) {
								endDate = "";
							}

							added.add(Boolean.valueOf(items.add(new EventItem(
									id,
									title,
									venue,
									description,
									allDay,
									startTime,
									startDate,
									latitude,
									longitude,
									endTime,
									endDate))));
						}
					}
				}

				// Same meta derivation as the athletics branch, from the events response meta,
				// item count and page.
				PagingMeta meta = l3_2.e(
						response != null ? response.getMeta() : null,
						items.size(),
						this.page);

				// Unlike the athletics page, no filter list is carried here.
				return new EventPage(meta.getTotalPages(), meta.getTotalCount(), items);
			}
		}
	}

	@Override
	public final Object empty(Object obj) {
		switch (this.kind) {
			case 0:
				// Placeholder pages report one page and a count of one even though they hold no
				// items.
				return new AthleticsPage(1, 1, EmptyList.INSTANCE, EmptyList.INSTANCE);
			default:
				return new EventPage(1, 1, EmptyList.INSTANCE);
		}
	}

	@Override
	public final Object fetch(Continuation continuation) {
		switch (this.kind) {
			case 0:
				// Athletics passes query before the String argument and boxes size and page as
				// Integer; events passes the Long argument first and plain ints.
				return ((AthleticsRepository) this.owner).api.fetchPage(query,
						(String) this.argument,
						Integer.valueOf(this.pageSize),
						Integer.valueOf(this.page),
						continuation);
			default:
				return ((EventsRepository) this.owner).api.fetchPage(
						(Long) this.argument,
						this.query,
						this.pageSize,
						this.page,
						continuation);
		}
	}

	/**
	 * Kind 0 constructor; query and argument are both Strings here, so swapping them at a call
	 * site compiles without error.
	 */
	public ResponseMapper(AthleticsRepository athleticsRepository, int page, String query, String argument, int pageSize) {
		this.kind = 0;
		this.owner = athleticsRepository;
		this.page = page;
		this.query = query;
		this.argument = argument;
		this.pageSize = pageSize;
	}

	@Override
	public final boolean isCacheable() {
		return false;
	}
}
