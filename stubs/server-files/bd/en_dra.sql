-- Extra translation pack: a few verses of the Douay-Rheims Bible (public domain), in reading order.
CREATE TABLE versiculo (id INTEGER PRIMARY KEY, id_livro INTEGER, capitulo INTEGER, numero INTEGER, texto TEXT);
INSERT INTO versiculo VALUES
 (1, 1, 1, 1, 'In the beginning God created heaven, and earth.'),
 (2, 1, 1, 2, 'And the earth was void and empty, and darkness was upon the face of the deep; and the spirit of God moved over the waters.'),
 (3, 1, 1, 3, 'And God said: Be light made. And light was made.'),
 (4, 1, 2, 1, 'So the heavens and the earth were finished, and all the furniture of them.'),
 (5, 47, 5, 4, 'Blessed are they that mourn: for they shall be comforted.'),
 (6, 47, 6, 34, 'Be not therefore solicitous for to morrow; for the morrow will be solicitous for itself. Sufficient for the day is the evil thereof.'),
 (7, 47, 11, 28, 'Come to me, all you that labour, and are burdened, and I will refresh you.'),
 (8, 50, 3, 16, 'For God so loved the world, as to give his only begotten Son; that whosoever believeth in him, may not perish, but may have life everlasting.');
