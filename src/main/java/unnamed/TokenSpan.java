package unnamed;

// Library internal (chip span) named only by SharedHelper's unused deleteSpanAtCursor.
public final class TokenSpan {}
