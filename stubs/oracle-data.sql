-- Stand-in for the Oracle server's data (H2, Oracle mode): six sets of synthetic series.
-- Series k of a set follows the set's daily cycle shifted by 10*k minutes plus a slow wave,
-- starts at ts 0 on its granularity's grid and has 3300 grid points (169, 179, 180: 32000).
-- Gaps: single missing points, and grid points 1000 to 1199 in every series whose id is a
-- multiple of 4.
CREATE TABLE stub_set (id INTEGER, label01 VARCHAR2(100), granul INTEGER, first_id INTEGER,
	last_id INTEGER, lvl REAL, ampl REAL);
INSERT INTO stub_set VALUES
	(100, 'Temperature', 2, 100, 178, 10, 5),
	(101, 'Humidity', 1, 179, 193, 70, 15),
	(102, 'Wind speed', 1, 194, 197, 5, 2),
	(103, 'Precipitation', 1, 198, 266, 3, 2),
	(104, 'Air pressure', 1, 268, 268, 1010, 5),
	(105, 'Water level', 1, 270, 317, 150, 20);

INSERT INTO sets SELECT id, label01, granul FROM stub_set;
INSERT INTO series SELECT r.X, t.label01 || ' ' || r.X, t.granul
	FROM stub_set t JOIN SYSTEM_RANGE(100, 317) r ON r.X BETWEEN t.first_id AND t.last_id;
INSERT INTO sets_series SELECT t.id, r.X
	FROM stub_set t JOIN SYSTEM_RANGE(100, 317) r ON r.X BETWEEN t.first_id AND t.last_id;

-- val = lvl + ampl * sin(2 pi (ts + shift) / 1440) + 0.3 ampl * sin(2 pi ts / 4000), computed in
-- DOUBLE PRECISION (H2 takes BIGINT times DOUBLE, and division, in the much slower DECFLOAT).
CREATE TABLE stub_series (id INTEGER, granul INTEGER, shift INTEGER, points INTEGER,
	lvl DOUBLE PRECISION, ampl DOUBLE PRECISION, slow DOUBLE PRECISION,
	day_rad DOUBLE PRECISION, slow_rad DOUBLE PRECISION);
INSERT INTO stub_series SELECT s.id, s.granul, 10 * (s.id - t.first_id),
		CASE WHEN s.id IN (169, 179, 180) THEN 32000 ELSE 3300 END,
		t.lvl, t.ampl, 0.3 * t.ampl, 2 * PI() / 1440, 2 * PI() / 4000
	FROM stub_set t JOIN series s ON s.id BETWEEN t.first_id AND t.last_id;
CREATE TABLE stub_grid (X INTEGER PRIMARY KEY) AS SELECT X FROM SYSTEM_RANGE(0, 31999);

INSERT INTO observation SELECT s.id, g.X * s.granul, s.lvl
		+ s.ampl * SIN(s.day_rad * (g.X * s.granul + s.shift)) + s.slow * SIN(s.slow_rad * g.X * s.granul)
	FROM stub_series s JOIN stub_grid g ON g.X < s.points
	WHERE NOT (g.X > 0 AND MOD(g.X * 7 + s.id * 13, 97) = 0)
	AND NOT (MOD(s.id, 4) = 0 AND g.X BETWEEN 1000 AND 1199);

DROP TABLE stub_set, stub_series, stub_grid;
